/*
 * Holds one shared game state: the current level number, the last built level info, a font
 * generator, the asset manager, the ad request handler and the music. Setting the level number
 * also asks for ads, loading an interstitial on even levels and showing one on odd multiples of
 * three. The asset manager and handler start null and must be set before getLevelinfo or any level
 * change other than to 1.
 */
package com.pelvolix.fourway;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetErrorListener;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.utils.Disableable;

public class GameData implements Disableable, AssetErrorListener {
    public static GameData getInstance() {
        return gameData;
    }

    private FreeTypeFontGenerator generator;
    private FreeTypeFontGenerator.FreeTypeFontParameter parameter;
    private Levelinfo levelinfo = null;
    private int currentLevelNumber;
    /**
     * Built when the class is first used, and the constructor reads a font through Gdx.files, so
     * that first use must come after libGDX has started.
     */
    private static GameData gameData = new GameData();

    private GameData() {
        generator = new FreeTypeFontGenerator(Gdx.files.internal("comic.ttf"));
        parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        currentLevelNumber = 1;
    }

    public void setCurrentLevelNumber(int pCurrentLevelNumber) {
        this.currentLevelNumber = pCurrentLevelNumber;

        // Level 1 asks for nothing. Levels 2 and 4 load, level 3 and 9 show, and level 6 only
        // loads because the return skips the multiple-of-three check. Levels 5 and 7 ask for
        // nothing.
        if (pCurrentLevelNumber != 1) {
            if (pCurrentLevelNumber % 2 == 0) {
                handler.loadNewInterAd();
                return;
            }
            if (pCurrentLevelNumber % 3 == 0) {
                handler.showInterAd(true);
            }
        }
    }

    public int getCurrentLevelNumber() {
        return currentLevelNumber;
    }

    /**
     * Each call builds a new Levelinfo and replaces the one returned by getCurrentLevelinfo.
     */
    public Levelinfo getLevelinfo(int levelNum) {
        levelinfo = new Levelinfo(levelNum, assetManager);
        return levelinfo;
    }

    public Levelinfo getCurrentLevelinfo() {
        return levelinfo;
    }

    /**
     * The shared parameter is resized, then a new BitmapFont is generated on each call; GameScreen
     * disposes the font it gets.
     */
    public BitmapFont getFont(int fontSize) {
        parameter.size = fontSize;
        return generator.generateFont(parameter);
    }

    @Override
    public void setDisabled(boolean disabled) {

    }

    /**
     * Always enabled; setDisabled ignores its argument.
     */
    @Override
    public boolean isDisabled() {
        return false;
    }

    /**
     * Asset load errors passed here are discarded.
     */
    @Override
    public void error(AssetDescriptor asset, Throwable throwable) {

    }

    private AssetManager assetManager;

    public void setAssetManager(AssetManager assetManager) {
        this.assetManager = assetManager;
    }


    private IActivityRequestHandler handler;

    public void setHandler(IActivityRequestHandler handler) {
        this.handler = handler;
    }

    public void showBanner() {
        handler.showBanner();
    }

    private Music music;

    public Music getMusic() {
        return music;
    }

    public void setMusic(Music music) {
        this.music = music;
    }
}
