/*
 * Draws three semi-transparent 125-unit buttons (undo, restart, home) along the bottom of a
 * 720x1280 fit viewport, on top of whatever actors the stage itself draws. Touches are converted
 * to world coordinates and matched against the button rectangles, and a hit is reported to the
 * HUDListener as a string action. The owner must pass window resizes to updateViewPort so the
 * conversion stays correct, and must call dispose to free both the stage and this class's own
 * batch.
 */
package com.pelvolix.fourway;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

public class HUD extends Stage {
    private SpriteBatch batch=new SpriteBatch();
    private Sprite undo,restart,home;
    private Viewport viewport;
    private Vector3 touchPoint=new Vector3();
    private HUDListener listener;
    public HUD(AssetManager assetManager,HUDListener listener){
        this.listener=listener;
        viewport=new FitViewport(720,1280,new OrthographicCamera());
        setViewport(viewport);
        undo=new Sprite(assetManager.get("undo.png",Texture.class));
        restart=new Sprite(assetManager.get("restart.png",Texture.class));
        home=new Sprite(assetManager.get("home.png",Texture.class));
        undo.setPosition(0,0);
        // Centring the camera on (360,640) puts world (0,0) at the bottom-left corner of the
        // 720x1280 area, which the sprite positions below assume.
        getCamera().position.set(720/2,1280/2,0);
        undo.setSize(125,125);
        restart.setSize(125,125);
        home.setSize(125,125);
        // The buttons sit 135 units apart, so the row covers x 170 to 565 at height 50 to 175,
        // centred on the 720-wide screen.
        undo.setPosition(170,50);
        restart.setPosition(305,50);
        home.setPosition(440,50);
        undo.setAlpha(0.8f);
        restart.setAlpha(0.8f);
        home.setAlpha(0.8f);
    }
    @Override
    public void draw() {
        super.draw();
        // Uses the stage camera so the sprites share the world coordinates that touchDown
        // unprojects into.
        batch.setProjectionMatrix(getCamera().combined);
        batch.begin();
        undo.draw(batch);
        restart.draw(batch);
        home.draw(batch);
        batch.end();
    }
    public void updateViewPort(int w,int h){
        viewport.update(w,h);
    }
    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // Converts the screen pixel position to world coordinates so it can be compared with the
        // sprite bounds. The viewport's unproject allows for the fit viewport's black bars.
        viewport.unproject(touchPoint.set(screenX,screenY,0));
        // The three rectangles do not overlap, so at most one action fires per touch.
        if (restart.getBoundingRectangle().contains(touchPoint.x,touchPoint.y)){
            listener.action("restart");
        }else if (undo.getBoundingRectangle().contains(touchPoint.x,touchPoint.y)){
            listener.action("undo");
        } else if (home.getBoundingRectangle().contains(touchPoint.x,touchPoint.y)) {
            listener.action("home");
        }
        // The stage's normal dispatch still runs, so actors added to this stage also receive the
        // touch.
        return super.touchDown(screenX, screenY, pointer, button);
    }
    @Override
    public void dispose() {
        super.dispose();
        batch.dispose();
    }
}
