package com.pelvolix.fourway;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;

public class TargetPlace extends Sprite {
    public Vector2 coord;

    public TargetPlace(Vector2 coord, Texture texture) {
        super(texture);
        this.coord = coord;
        // Converts a grid cell to a world position at 88 units per cell, offset by the board's
        // origin (8,300). Cell (2,1) sits at (184,388).
        setX(Constants.BOARD_LEFT + coord.x * 88);
        setY(Constants.BOARD_BOTTOM + coord.y * 88);
    }

}
