/*
 * Lists the four directions a gem can slide on the board.
 */
package com.pelvolix.fourway;

public enum Direction {
    UP, DOWN, RIGHT, LEFT
}
