/*
 * A singleton that builds new screens and installs them on the Game. setGame and setAssetManager
 * must run before changeScreen, which Main.create ensures. GAME_SCREEN builds a GameScreen from
 * GameData's Levelinfo for the given level. MAIN builds a fresh main menu and ignores the level
 * number.
 */
package com.pelvolix.fourway;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.assets.AssetManager;

public class ScreenManager {
    private static ScreenManager ourInstance = new ScreenManager();
    private Game game;
    private AssetManager assetManager;

    public void setGame(Game game) {
        this.game = game;
    }

    public static ScreenManager getInstance() {
        return ourInstance;
    }

    private ScreenManager() {
    }

    public void setAssetManager(AssetManager assetManager) {
        this.assetManager = assetManager;
    }

    public enum ScreenType {
        GAME_SCREEN, MAIN
    }

    public void changeScreen(ScreenType type, int levelNumber) {
        switch (type) {
            case GAME_SCREEN:
                Levelinfo levelinfo = GameData.getInstance().getLevelinfo(levelNumber);
                game.setScreen(new GameScreen(levelinfo, assetManager));
                break;
            case MAIN:
                game.setScreen(new MainMenuScreen(game, assetManager));
                break;
        }
    }


}
