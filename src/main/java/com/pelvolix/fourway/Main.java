/*
 * Sets up the game: it creates one AssetManager, gives it and the request handler to the GameData
 * and ScreenManager singletons, and opens LoadingScreen. Each replaced screen is disposed one
 * frame later.
 */
package com.pelvolix.fourway;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;

public class Main extends Game {
    private AssetManager assetManager;
    private final IActivityRequestHandler rHandler;

    public Main(IActivityRequestHandler handler) {
        super();

        rHandler = handler;
    }

    @Override
    public void create() {
        ScreenManager.getInstance().setGame(this);
        createAssetManager();
        GameData.getInstance().setAssetManager(assetManager);
        GameData.getInstance().setHandler(rHandler);
        ScreenManager.getInstance().setAssetManager(assetManager);
        setScreen(new LoadingScreen(this, assetManager));
    }


    @Override
    public void setScreen(Screen screen) {
        Screen old = getScreen();
        super.setScreen(screen);
        // Screens change from inside their own render, so the old one is disposed next frame.
        if (old != null) {
            Gdx.app.postRunnable(old::dispose);
        }
    }

    @Override
    public void render() {
        super.render();
    }

    @Override
    public void dispose() {
        super.dispose();
        // Runs after super.dispose(). Disposing the manager unloads every texture and music it
        // loaded, including those still referenced by screens or GameData.
        assetManager.dispose();
    }

    private void createAssetManager() {
        assetManager = new AssetManager();
    }


}
