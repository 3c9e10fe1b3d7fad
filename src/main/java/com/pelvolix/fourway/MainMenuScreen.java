/*
 * Builds the main menu: a background sprite, a cup image, the saved level number, and three
 * buttons that start off-screen and ease into place on the first render. The constructor reads the
 * level and the music flag from preferences, publishes the level to GameData, and takes input
 * focus. Play asks ScreenManager for the game screen at that level and requests a banner. Sound
 * flips the flag, saves it, and starts or stops the music stored in GameData. Exit quits the app.
 */
package com.pelvolix.fourway;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

public class MainMenuScreen extends Stage implements Screen {
    private final SpriteBatch batch = new SpriteBatch();
    private final Game game;
    private final AssetManager assetManager;
    private Viewport viewPort;
    private MainMenuItem playButton, exitButton, soundButton;
    private Image cup;
    private Sprite bg;
    private Label levelLabel;
    private boolean firstRender = true, soundEnabled = true;
    private int level;

    public MainMenuScreen(Game game, AssetManager assetManager) {
        this.game = game;
        this.assetManager = assetManager;
        viewPort = new ExtendViewport(720, 0, new OrthographicCamera());
        setViewport(viewPort);
        getCamera().position.set(360, 640, 0);
        getCamera().update();
        createActors();
        // Takes input so the button listeners receive touches; the screen that was shown before no
        // longer gets input.
        Gdx.input.setInputProcessor(this);
    }

    private void createActors() {
        Preferences preferences= Gdx.app.getPreferences(MainMenuScreen.class.getName());
        boolean musicplay= preferences.getBoolean("musicplay",true);
        // soundEnabled mirrors the saved flag, which defaults to true, and the sound button's
        // first image follows from it.
        if (!musicplay) soundEnabled=false;
        bg=new Sprite(assetManager.get("bg.jpg",Texture.class));
        bg.setPosition(0,0);
        cup=new Image(assetManager.get("cup.png",Texture.class));
        cup.setPosition(235,925);
        cup.setSize(250,250);
        addActor(cup);
        // The stored value is offset by 2023: a missing key gives the default 2024, which becomes
        // level 1, and a stored 2030 becomes level 8.
        level=preferences.getInteger("system32.dll",2024);
        level-=2023;
        GameData.getInstance().setCurrentLevelNumber(level);
        Label.LabelStyle labelStyle = new Label.LabelStyle(GameData.getInstance().getFont(60), Color.CORAL);
        levelLabel = new Label("" + level, labelStyle);
        // Centred on x=360 using the label's width for its initial text.
        levelLabel.setPosition(360 - levelLabel.getWidth() / 2, 1080);
        addActor(levelLabel);

        ImageButton.ImageButtonStyle playStyle=new ImageButton.ImageButtonStyle();
        playStyle.up=new TextureRegionDrawable(new TextureRegion(assetManager.get("play.png",Texture.class)));
        playButton=new MainMenuItem(playStyle);
        // Starts fully left of the 0 to 720 view and slides in to x=260 on the first render.
        playButton.setPosition(-200,675);
        playButton.setSize(200,200);
        playButton.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Changes screen from inside the listener; Main then disposes this menu on the
                // next frame.
                ScreenManager.getInstance().changeScreen(ScreenManager.ScreenType.GAME_SCREEN,level);
                GameData.getInstance().showBanner();
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        addActor(playButton);

        ImageButton.ImageButtonStyle soundStyle=new ImageButton.ImageButtonStyle();
        if (soundEnabled)
            soundStyle.up=new TextureRegionDrawable(new TextureRegion(assetManager.get("soundon.png",Texture.class)));
        else soundStyle.up=new TextureRegionDrawable(new TextureRegion(assetManager.get("soundoff.png",Texture.class)));
        soundButton=new MainMenuItem(soundStyle);
        // Starts off-screen to the left and slides in to x=280 on the first render.
        soundButton.setPosition(-300,480);
        soundButton.setSize(160,160);
        soundButton.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The flag is saved and flushed right away, so LoadingScreen reads the same value
                // on the next launch.
                soundEnabled=!soundEnabled;
                Preferences preferences= Gdx.app.getPreferences(MainMenuScreen.class.getName());
                preferences.putBoolean("musicplay",soundEnabled);
                preferences.flush();
                if (soundEnabled){
                    // soundStyle is the same style object the button uses, so replacing its up
                    // drawable changes the icon straight away.
                    soundStyle.up=new TextureRegionDrawable(new TextureRegion(assetManager.get("soundon.png",Texture.class)));
                    // Relies on LoadingScreen having stored the music in GameData before this menu
                    // was created.
                    GameData.getInstance().getMusic().play();
                }else{
                    soundStyle.up=new TextureRegionDrawable(new TextureRegion(assetManager.get("soundoff.png",Texture.class)));
                    GameData.getInstance().getMusic().stop();
                }
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        addActor(soundButton);

        ImageButton.ImageButtonStyle exitStyle=new ImageButton.ImageButtonStyle();
        exitStyle.up=new TextureRegionDrawable(new TextureRegion(assetManager.get("exit.png",Texture.class)));
        exitButton=new MainMenuItem(exitStyle);
        // Starts below the bottom edge and rises to y=310 on the first render.
        exitButton.setPosition(295,-130);
        exitButton.setSize(130,130);
        exitButton.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                Gdx.app.exit();
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        addActor(exitButton);
    }

    @Override
    public void show() {
        System.out.println("show");
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(1, 1, 0.1f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        //draw
        batch.setProjectionMatrix(getCamera().combined);
        batch.begin();
        // The background is drawn before the stage, so the actors appear on top of it.
        bg.draw(batch);
        batch.end();
        //update
        act();
        draw();
        //manage
        if (firstRender) {
            exitButton.moveWithEase(Interpolation.pow3,0.5f,295, 310);
            playButton.moveWithEase(Interpolation.elasticOut,1,260,675);
            soundButton.moveWithEase(Interpolation.elasticOut,1,280,480);
            firstRender = false;
        }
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
        levelLabel.getStyle().font.dispose();
    }
}
