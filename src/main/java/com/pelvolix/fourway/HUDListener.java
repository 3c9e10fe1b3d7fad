/*
 * Receives HUD button presses as "restart", "undo" or "home".
 */
package com.pelvolix.fourway;

public interface HUDListener {
    void action(String string);
}
