/*
 * Plays one level. render draws the background, board, targets, gems and target lights with a
 * SpriteBatch, then the stage's level label, then the HUD on top. A touch goes to the HUD and to
 * any gem under it while no gem moves. Gems report back: each move goes into history for undo, and
 * each change of moving state checks whether every gem is on a target. When all gems have
 * disappeared, passLevel saves progress and switches to the next level, or shows the well-done
 * sprite after level 110. HUD actions restart, undo or go home through ScreenManager.
 */
package com.pelvolix.fourway;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

public class GameScreen extends Stage implements Screen, MoveCallback, HUDListener {

    private Sprite bg;
    private Sprite board;
    private Sprite welldone;
    private boolean completedGame;

    /**
     * The level passes once this reaches the number of targets.
     */
    private int dissappearCount = 0;
    private Array<Sprite> lights = new Array<Sprite>();
    /**
     * Starts with room for 100 moves and grows; undo pops from the end.
     */
    private Array<MoveInfo> history = new Array<MoveInfo>(100);

    private Array<Gem> gems = new Array<Gem>();
    private Array<TargetPlace> targets = new Array<TargetPlace>();

    private Camera camera;
    private Batch batch;
    private boolean levelDone;
    private Vector3 touchPoint = new Vector3();
    /**
     * Once true, render stops drawing targets and their lights.
     */
    private boolean won = false;
    private int sw; // screen width
    private int sh; // screen height
    private Label label;

    public GameScreen(Levelinfo levelinfo, AssetManager assetManager) {
        this.assetManager = assetManager;
        // World is at least 720 wide with its height extended to the screen's aspect ratio; the
        // camera is then centred on a 720 by 1280 area.
        this.viewport = new ExtendViewport(720, 0, new OrthographicCamera());
        setViewport(viewport);

        batch = new SpriteBatch();
        camera = getCamera();
        viewport.getCamera().position.set(720 / 2f, 1280 / 2f, 0);
        viewport.getCamera().update();
        gems = levelinfo.getGems();
        for (Gem gem : gems) {
            // Lets each gem report its moves, move state and disappearance back to this screen.
            gem.setMoveCallback(this);
        }
        targets = levelinfo.getTargets();
        // One light sprite per target at the target's position, drawn after the gems so it shows
        // above them.
        for (int i = 0; i < targets.size; i++) {
            Sprite s = new Sprite(assetManager.get("light.png", Texture.class));
            s.setX(targets.get(i).getX());
            s.setY(targets.get(i).getY());
            lights.add(s);
        }
        // This screen gets all input; the HUD sees touches only through touchDown below.
        Gdx.input.setInputProcessor(this);

        createSprites();
        createStageElements();

        hud = new HUD(assetManager, this);
    }

    private final AssetManager assetManager;
    private Viewport viewport;
    private boolean isAnyGemMoving = false;

    private void createStageElements() {
        // Font generated at size 80 for this screen alone; dispose releases it.
        Label.LabelStyle ls = new Label.LabelStyle(GameData.getInstance().getFont(80), Color.GOLD);
        label = new Label("Level: " + GameData.getInstance().getCurrentLevelNumber(), ls);
        // Centres the label on the 720 wide world, e.g. a 300 wide label goes to x 210.
        label.setPosition((720 / 2f) - (label.getWidth() / 2f), 1030);
        addActor(label);
    }

    private void createSprites() {
        board = new Sprite(assetManager.get("board.png", Texture.class));

        bg = new Sprite(assetManager.get("bg.jpg", Texture.class));
        bg.setScale(1.5f, 1.5f);
        board.setPosition(Constants.BOARD_LEFT, Constants.BOARD_BOTTOM);
        welldone = new Sprite(assetManager.get("welldone.png", Texture.class));
        welldone.setPosition(61f, 467f);
    }

    private HUD hud;

    @Override
    public void show() {
        System.out.println("show");
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(1f, 1f, .1f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        batch.setProjectionMatrix(viewport.getCamera().combined);
        // The HUD later updates its own viewport, so this call restores this screen's viewport
        // each frame before drawing.
        viewport.update(sw, sh);

        batch.begin();
        bg.draw(batch);
        board.draw(batch);

        if (!won) {
            for (TargetPlace t : targets) {
                t.draw(batch);
            }
        }
        for (Gem g : gems) {
            g.draw(batch);
        }

        if (!won) {
            for (Sprite l : lights) {
                l.draw(batch);
            }
        }
        if (completedGame) {
            welldone.draw(batch);
        }

        batch.end();

        // Stage actors, such as the level label, are drawn after the batch so they appear over the
        // board.
        act();
        draw();

        // HUD drawn last so its buttons stay on top.
        hud.updateViewPort(sw, sh);
        hud.draw();

    }

    @Override
    public void resize(int width, int height) {
        sw = width;
        sh = height;
        viewport.update(width, height);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {

    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // The HUD gets every touch, even while a gem is moving.
        hud.touchDown(screenX, screenY, pointer, button);
        // Turns screen pixels into world coordinates to hit-test against gem rectangles.
        camera.unproject(touchPoint.set(screenX, screenY, 0));
        int i;
        for (i = 0; i < gems.size; i++) {
            Gem gem = gems.get(i);
            // No break, so every gem under the point reacts, and no gem starts while another is
            // moving.
            if (!isAnyGemMoving && gem.getBoundingRectangle().contains(touchPoint.x, touchPoint.y)) {
                gem.touchDown();
            }
        }
        return super.touchDown(screenX, screenY, pointer, button);
    }

    private void passLevel() {
        int currentNumber = GameData.getInstance().getCurrentLevelNumber();
        // 110 is the last level: no screen change, and render draws the well-done sprite.
        if (currentNumber == 110) {//if last level passed
            completedGame = true;// show in render
        } else {
            currentNumber++;
            Preferences pref = Gdx.app.getPreferences(MainMenuScreen.class.getName());
            // Saves the next level plus 2023; passing level 5 stores 2029.
            pref.putInteger("system32.dll", currentNumber + 2023);
            pref.flush();
            // Setting the level may load or show an interstitial before the new screen appears.
            GameData.getInstance().setCurrentLevelNumber(currentNumber);
            ScreenManager.getInstance().changeScreen(ScreenManager.ScreenType.GAME_SCREEN, currentNumber);
        }
    }

    private void undo() {
        // Ignored with no moves recorded or while a gem is still moving.
        if (history.size == 0 || isAnyGemMoving) {
            return;
        }
        MoveInfo info = history.pop();
        // Pushes the last moved gem back the opposite way.
        info.gem.push(info.getReverseDirection(), true);
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return super.touchUp(screenX, screenY, pointer, button);
    }

    @Override
    public boolean keyDown(int keyCode) {
        if (keyCode == Input.Keys.BACK || keyCode == Input.Keys.ESCAPE) {
            Gdx.app.exit();
        }
        return super.keyDown(keyCode);
    }

    @Override
    public void moveStateChanged(boolean pMoving) {
        this.isAnyGemMoving = pMoving;
        // Rechecked on every move state change; once won, every gem is told to disappear.
        won = isFinished();
        if (won) {
            for (int i = 0; i < gems.size; i++) {// if level won remove all
                gems.get(i).disappear();
            }
        }
    }

    @Override
    public void saveToHistory(MoveInfo info) {
        history.add(info);
    }

    @Override
    public void disappered() {
        dissappearCount++;
        // levelDone makes sure passLevel runs only once, even if more gems report after the count
        // is reached.
        if (dissappearCount >= targets.size) {
            if (!levelDone) {
                levelDone = true;
                passLevel();
            }
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        batch.dispose();
        hud.dispose();
        label.getStyle().font.dispose();
    }

    /**
     * For each gem, scans every target for equal coordinates and stops at the first gem on no
     * target. The result is that of the last gem checked, so no gems gives false. Gems at (1,1)
     * and (2,2) with targets at both give true; with the second gem at (3,3) it gives false.
     */
    private boolean isFinished() {
        int i, j;
        boolean same = false;
        Vector2 c, t;
        for (i = 0; i < gems.size; i++) {
            c = gems.get(i).getCoordinate();
            same = false;
            for (j = 0; j < targets.size; j++) {
                t = targets.get(j).coord;
                if (c.x == t.x && c.y == t.y) {
                    same = true;
                }
            }
            if (!same) {
                break;
            }
        }
        return same;
    }

    @Override
    public void action(String action) {
        // Restart builds the same level again through ScreenManager; undo returns at once, so only
        // restart and home change screens.
        if (action.equals("restart")) {
            ScreenManager.getInstance().changeScreen(ScreenManager.ScreenType.GAME_SCREEN, GameData.getInstance().getCurrentLevelNumber());
        } else if (action.equals("undo")) {
            undo();
            return;
        }
        if (action.equals("home")) {
            ScreenManager.getInstance().changeScreen(ScreenManager.ScreenType.MAIN, GameData.getInstance().getCurrentLevelNumber());
        }
    }
}
