/*
 * Holds the board origin in world units and its 8 by 8 grid size.
 */
package com.pelvolix.fourway;

public class Constants {
    public static final float BOARD_LEFT = 8f;
    public static final float BOARD_BOTTOM = 300f;

    public static final int COL = 8;
    public static final int ROW = 8;
}
