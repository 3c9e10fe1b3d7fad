/*
 * Shows a centred progress label while the shared AssetManager loads the game's textures and its
 * music. The class is both a scene2d Stage, which holds and draws the label, and a Screen. The
 * constructor queues the assets, and each render call advances loading by one step. Once
 * everything is loaded, render stores the looping music in GameData, plays it unless the saved
 * setting says otherwise, and switches to MainMenuScreen.
 */
package com.pelvolix.fourway;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

public class LoadingScreen extends Stage implements Screen {
    private final SpriteBatch batch = new SpriteBatch();

    private final Game game;
    private final AssetManager assetManager;
    private Viewport viewPort;
    private Label progressLabel;

    public LoadingScreen(Game game, AssetManager assetManager) {
        this.game = game;
        this.assetManager = assetManager;
        // The world is kept at least 720 units wide, and its height stretches with the screen's
        // aspect ratio.
        viewPort = new ExtendViewport(720, 0, new OrthographicCamera());
        Label.LabelStyle labelStyle = new Label.LabelStyle(GameData.getInstance().getFont(60), Color.CORAL);
        progressLabel = new Label("Loading %   ", labelStyle);
        progressLabel.setPosition(200, 500);
        addActor(progressLabel);

        setViewport(viewPort);
        // Centring the camera on (360,640) makes a 9:16 screen show world coordinates from 0 to
        // 720 across and 0 to 1280 up.
        getCamera().position.set(360, 640, 0);
        getCamera().update();
        // Only queues the assets; the actual loading happens step by step in render.
        loadAssets();
    }

    @Override
    public void show() {
        System.out.println("show");
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0.1f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        //draw
        batch.setProjectionMatrix(getCamera().combined);
        batch.begin();
        batch.end();
        //manage
        if (assetManager.update()) {
            Music music = assetManager.get("piano.mp3", Music.class);
            music.setLooping(true);
            GameData.getInstance().setMusic(music);
            // The preferences store is named after MainMenuScreen. The default of true plays music
            // when no setting has been saved yet.
            Preferences preferences = Gdx.app.getPreferences(MainMenuScreen.class.getName());
            boolean musicplay = preferences.getBoolean("musicplay", true);
            if (musicplay)
                music.play();
            // The label and stage are still drawn after this call in the same frame. That works
            // because Main disposes the replaced screen later, in a posted runnable.
            game.setScreen(new MainMenuScreen(game, assetManager));
        }
        // Progress runs from 0 to 1 and is truncated to an int. For example, 0.375 shows "Loading
        // %37".
        progressLabel.setText("Loading %" + ((int) (assetManager.getProgress() * 100)));
        // The label is re-centred on (360,640) using its width after the new text has been set.
        progressLabel.setPosition(360 - progressLabel.getWidth() / 2, 640 - progressLabel.getHeight() / 2);
        //update
        act();
        draw();
    }

    @Override
    public void resize(int width, int height) {
        viewPort.update(width, height);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {
        System.out.println("resume");
    }

    @Override
    public void hide() {
        System.out.println("hide");
    }

    @Override
    public void dispose() {
        super.dispose();
        batch.dispose();
        // Also releases the font taken from GameData in the constructor.
        progressLabel.getStyle().font.dispose();
    }

    /**
     * These names must match the ones other code fetches, such as "up.png" and "target.png" in
     * Levelinfo. Calling get on an asset before it has loaded throws.
     */
    private void loadAssets() {
        assetManager.load("left.png", Texture.class);
        assetManager.load("right.png", Texture.class);
        assetManager.load("up.png", Texture.class);
        assetManager.load("down.png", Texture.class);
        assetManager.load("restart.png", Texture.class);
        assetManager.load("board.png", Texture.class);
        assetManager.load("undo.png", Texture.class);
        assetManager.load("target.png", Texture.class);
        assetManager.load("light.png", Texture.class);
        assetManager.load("home.png", Texture.class);
        assetManager.load("play.png", Texture.class);
        assetManager.load("soundon.png", Texture.class);
        assetManager.load("soundoff.png", Texture.class);
        assetManager.load("exit.png", Texture.class);
        assetManager.load("welldone.png", Texture.class);
        assetManager.load("bg.jpg", Texture.class);
        assetManager.load("cup.png", Texture.class);

        assetManager.load("piano.mp3", Music.class);
    }
}
