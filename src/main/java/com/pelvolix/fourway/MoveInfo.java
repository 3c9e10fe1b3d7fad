/*
 * One recorded move: the gem that moved and its direction, plus the opposite direction.
 */
package com.pelvolix.fourway;

public class MoveInfo {
    public Gem gem;
    public Direction direction;

    public Direction getReverseDirection() {
        // Any direction other than UP, DOWN or RIGHT maps to RIGHT, so LEFT gives RIGHT.
        return direction == Direction.UP ? Direction.DOWN : (direction == Direction.DOWN ? Direction.UP : (direction == Direction.RIGHT ? Direction.LEFT :Direction.RIGHT));
    }
}
