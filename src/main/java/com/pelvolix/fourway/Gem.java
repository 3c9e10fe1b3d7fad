/*
 * A gem sprite sits on a board cell, slides one cell in its own direction when tapped, and fades
 * out when the level is won. A push first asks the gem ahead in that direction to move, and this
 * gem follows only if that one moves, so a chain slides together or not at all. The animation
 * advances inside draw on each frame, and progress is reported to a MoveCallback that must be set
 * before any push. The grid coordinate changes when a move starts, while the pixel position
 * catches up over 0.2 seconds.
 */
package com.pelvolix.fourway;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.Iterator;

public class Gem extends Sprite {
    private float targetX;
    private float targetY;
    private float duration;
    private float baseX;
    private float baseY;
    /**
     * easeTime counts the seconds since the current slide or fade began.
     */
    private float easeTime = Float.MAX_VALUE;
    private boolean moving = false;
    private boolean disappearing = false;
    private final int WIDTH = 88;
    private final int HEIGHT = 88;
    /**
     * One move covers exactly one 88-pixel cell, the same spacing setCoordinate uses.
     */
    private final int MOVE_AMOUNT = WIDTH;
    private Vector2 coordinate;
    private final Direction direction;
    private MoveCallback moveCallback;
    private Interpolation interpolation;

    public void setMoveCallback(MoveCallback moveCallback) {
        this.moveCallback = moveCallback;
    }

    public Gem(Direction pDirection, Texture texture) {
        super(texture);
        this.direction = pDirection;
    }

    public Direction getDirection() {
        return direction;
    }

    /**
     * Slides to an absolute pixel position without changing the grid coordinate, and returns true
     * in every case.
     */
    public boolean moveWithEase(float pX, float pY, float duration, Interpolation interpolation, ArrayList<Gem> gemList) {
        moving = true;
        easeTime = 0;
        baseX = getX();
        baseY = getY();
        this.interpolation = interpolation;
        this.targetX = pX;
        this.targetY = pY;
        this.duration = duration;
        moveCallback.moveStateChanged(true);
        return true;
    }

    public Vector2 getCoordinate() {
        return coordinate;
    }

    /**
     * Keeps the given vector itself, which later moves change in place. Cell (2,3) maps to pixels
     * (8 + 2*88, 300 + 3*88) = (184, 564).
     */
    public void setCoordinate(Vector2 coordinate) {
        this.coordinate = coordinate;
        setX(Constants.BOARD_LEFT + (coordinate.x * WIDTH));
        setY(Constants.BOARD_BOTTOM + (coordinate.y * HEIGHT));
    }

    @Override
    public void draw(Batch batch) {
        super.draw(batch);
        // moving takes precedence here, so disappear clears it to start the fade at once.
        if (moving) {
            easeTime += Gdx.graphics.getDeltaTime();
            // The last frame snaps exactly onto the target, so no interpolation drift is left,
            // before the move is reported finished.
            if (easeTime >= duration) {
                moving = false;
                setX(targetX);
                setY(targetY);
                moveCallback.moveStateChanged(false);// moved
            } else {
                float alpha = interpolation.apply(easeTime / duration);
                setX(baseX + (targetX - baseX) * alpha);
                setY(baseY + (targetY - baseY) * alpha);
            }
        } else if (disappearing) {
            easeTime += Gdx.graphics.getDeltaTime();
            // After 0.3 seconds disappearing stays true, so disappered is reported again on every
            // frame, and the listener must tolerate repeats.
            if (easeTime >= 0.3f)
            {
                moveCallback.disappered();
            }
            else {
                float alpha = Interpolation.fade.apply(easeTime / 0.3f);
                setScale(1 - alpha);
                setAlpha(1 - alpha);
            }
        }
    }

    public void disappear() {
        if (!disappearing) {
            moving = false;
            disappearing = true;
            easeTime = 0;
        }
    }

    public boolean touchDown() {
        if (isAtTheLimit(direction)) {
            return false;
        }
        return push(direction, false);
    }

    /**
     * Returns true when the gem sits on the board edge it faces, for example UP at row 7 or LEFT
     * at column 0 on the 8 by 8 grid.
     */
    private boolean isAtTheLimit(Direction direction) {
        switch (direction) {
            case UP:
                if (coordinate.y == Constants.ROW - 1) {
                    return true;
                }
                break;
            case DOWN:
                if (coordinate.y == 0) {
                    return true;
                }
                break;
            case RIGHT:
                if (coordinate.x == Constants.COL - 1) {
                    return true;
                }
                break;
            case LEFT:
                if (coordinate.x == 0) {
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Example: gems at x=2 and x=3 are pushed RIGHT. The first finds the second, which has no
     * neighbour at x=4, so it moves there and records history; then the first moves to x=3. If the
     * second were at x=7, it would refuse and neither gem would move.
     */
    public boolean push(Direction pDirection, boolean isInverse) {
        boolean moved = false;
        if (!isAtTheLimit(pDirection)) {
            Gem gem = getNextGem(pDirection);
            if (gem != null) {
                if (gem.push(pDirection, isInverse)) {
                    moveWithEase(pDirection, 0.2f, Interpolation.pow2Out);
                    moved = true;
                }
            } else {
                moved = true;
                moveWithEase(pDirection, 0.2f, Interpolation.pow2Out);
                // Only the last gem of a chain records the move, and undo replays record nothing.
                if (!isInverse) {
                    MoveInfo info = new MoveInfo();
                    info.direction = pDirection;
                    info.gem = this;
                    moveCallback.saveToHistory(info);
                }
            }
        }
        return moved;
    }

    /**
     * The coordinate changes here, when the move starts, so later neighbour lookups see the new
     * layout at once.
     */
    private void moveWithEase(Direction pDirection, float duration, Interpolation interpolation) {
        moving = true;
        easeTime = 0;
        baseX = getX();
        baseY = getY();
        this.interpolation = interpolation;
        this.duration = duration;
        moveCallback.moveStateChanged(true);
        switch (pDirection) {
            case DOWN:
                targetX = baseX;
                targetY = baseY - MOVE_AMOUNT;
                coordinate.y -= 1;
                break;
            case LEFT:
                targetX = baseX - MOVE_AMOUNT;
                targetY = baseY;
                coordinate.x -= 1;
                break;
            case RIGHT:
                targetX = baseX + MOVE_AMOUNT;
                targetY = baseY;
                coordinate.x += 1;
                break;
            case UP:
                targetX = baseX;
                targetY = baseY + MOVE_AMOUNT;
                coordinate.y += 1;
                break;
            default:
                break;
        }
    }

    /**
     * Scans the gem list of GameData's current level, which must be the list this gem belongs to.
     * Returns the first gem one cell away in pDirection, and never this gem itself.
     */
    private Gem getNextGem(Direction pDirection) {
        Gem next = null;
        Gem gem;
        Array<Gem> gems = GameData.getInstance().getCurrentLevelinfo().getGems();
        for (Iterator<Gem> iterator = gems.iterator(); iterator.hasNext();) {
            gem = iterator.next();
            boolean isNeighbour = false;
            switch (pDirection) {
                case DOWN:
                    isNeighbour = gem.coordinate.x == coordinate.x && gem.coordinate.y == coordinate.y - 1;
                    break;
                case LEFT:
                    isNeighbour = gem.coordinate.x == coordinate.x - 1 && gem.coordinate.y == coordinate.y;
                    break;
                case RIGHT:
                    isNeighbour = gem.coordinate.x == coordinate.x + 1 && gem.coordinate.y == coordinate.y;
                    break;
                case UP:
                    isNeighbour = gem.coordinate.x == coordinate.x && gem.coordinate.y == coordinate.y + 1;
                    break;
                default:
                    break;
            }
            if (isNeighbour) {
                next = gem;
                break;
            }
        }
        return next;
    }

    // Only the first gem of the level is checked as a direct neighbour.
    private Gem getVeryNextGem(Direction pDirection) {
        Gem next = this;
        Gem gem;
        Array<Gem> gems = GameData.getInstance().getCurrentLevelinfo().getGems();
        Iterator<Gem> iterator = gems.iterator();
        if (!iterator.hasNext()) {
            return null;
        }
        gem = iterator.next();
        boolean isNeighbour = false;
        switch (pDirection) {
            case DOWN:
                isNeighbour = gem.coordinate.x == coordinate.x && gem.coordinate.y == coordinate.y - 1;
                break;
            case LEFT:
                isNeighbour = gem.coordinate.x == coordinate.x - 1 && gem.coordinate.y == coordinate.y;
                break;
            case RIGHT:
                isNeighbour = gem.coordinate.x == coordinate.x + 1 && gem.coordinate.y == coordinate.y;
                break;
            case UP:
                isNeighbour = gem.coordinate.x == coordinate.x && gem.coordinate.y == coordinate.y + 1;
                break;
            default:
                break;
        }
        if (isNeighbour) {
            next = gem;
        }
        // If the full scan finds no neighbour, the first-gem check cannot have matched either, so
        // the result falls back to this gem; null comes only from an empty list.
        return getNextGem(pDirection) != null ? getNextGem(pDirection) : next;
    }
}
