/*
 * Callbacks for move state changes, history records and the disappered event.
 */
package com.pelvolix.fourway;

public interface MoveCallback {
    void moveStateChanged(boolean isMoving);
    void saveToHistory(MoveInfo info);
    void disappered();
}
