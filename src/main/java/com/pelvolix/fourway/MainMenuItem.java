/*
 * An ImageButton that can slide from its current position to a target over a given duration,
 * shaped by an Interpolation. The motion is advanced inside draw using the global frame delta, so
 * the button only moves on frames where it is drawn.
 */
package com.pelvolix.fourway;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;

public class MainMenuItem extends ImageButton {
    private float baseX,baseY,targetX,targetY;
    private float easeTime=Float.MAX_VALUE;
    private Interpolation interpolation;
    private boolean moving=false;
    private float duration=0;
    public MainMenuItem(ImageButtonStyle style) {
        super(style);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if (moving){
            easeTime+= Gdx.graphics.getDeltaTime();
            // Snaps exactly to the target when time runs out, so the last frame never overshoots
            // or stops short.
            if (easeTime>=duration){
                moving=false;
                setPosition(targetX,targetY);
            }else {
                // With a duration of 1 and 0.5 seconds elapsed, x is 0.5, and each axis moves base
                // + (target - base) * interpolation(0.5).
                float x=easeTime/duration;
                setPosition(baseX+(targetX-baseX)*interpolation.apply(x),baseY+(targetY-baseY)*interpolation.apply(x));
            }
        }
    }
    public void moveWithEase(Interpolation i,float d,float tx,float ty){
        // A call made while a move is still running is ignored.
        if (!moving) {
            interpolation=i;
            duration=d;
            moving=true;
            baseX=getX();
            baseY=getY();
            targetX=tx;
            targetY=ty;
            easeTime=0;
        }
    }
}
