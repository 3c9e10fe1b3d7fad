package com.pelvolix.fourway;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.nio.IntBuffer;

/**
 * libGDX started headless once, with a mocked GL20 and music, a 540x960 screen (its height can be
 * set) whose frames last 0.05 s, and preferences under target/prefs. The tests drive Main's frames
 * and tap the screen in world units (720x1280), as a player's finger reaches the input processor.
 */
final class HeadlessGame {
    static final float FRAME = 0.05f;
    static int exits;
    static int height = 960;
    private static InputProcessor input;

    static {
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        config.updatesPerSecond = -1; // no render loop: the tests drive the frames
        new HeadlessApplication(new ApplicationAdapter() {
        }, config) {
            @Override
            public Preferences getPreferences(String name) {
                return new HeadlessPreferences(Gdx.files.local("target/prefs/" + name));
            }

            @Override
            public void exit() {
                exits++;
            }
        };
        GL20 gl = mock(GL20.class);
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        when(gl.glGenTexture()).thenReturn(1); // a texture with handle 0 is never disposed
        doAnswer(call -> ((IntBuffer) call.getArgument(2)).put(0, 1))
                .when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
        doAnswer(call -> ((IntBuffer) call.getArgument(2)).put(0, (int) call.getArgument(1) == GL20.GL_LINK_STATUS ? 1 : 0))
                .when(gl).glGetProgramiv(anyInt(), anyInt(), any());
        Gdx.gl = Gdx.gl20 = gl;
        Gdx.graphics = new MockGraphics() {
            @Override
            public int getWidth() {
                return 540;
            }

            @Override
            public int getHeight() {
                return height;
            }

            @Override
            public float getDeltaTime() {
                return FRAME;
            }
        };
        Gdx.audio = mock(Audio.class);
        when(Gdx.audio.newMusic(any())).thenAnswer(call -> mock(Music.class));
        Gdx.input = new MockInput() {
            @Override
            public void setInputProcessor(InputProcessor processor) {
                input = processor;
            }

            @Override
            public InputProcessor getInputProcessor() {
                return input;
            }
        };
    }

    private HeadlessGame() {
    }

    static void clearPreferences() {
        Gdx.files.local("target/prefs").deleteDirectory();
    }

    /** Starts the game as a launcher does and renders until the menu's buttons have slid in. */
    static Main launch(IActivityRequestHandler handler) {
        Main main = new Main(handler);
        main.create();
        return toMenu(main);
    }

    static Main toMenu(Main main) {
        for (int i = 0; i < 5000 && !(main.getScreen() instanceof MainMenuScreen); i++) {
            frames(main, 1);
            Thread.yield(); // the assets load on the asset manager's thread
        }
        frames(main, 30);
        return main;
    }

    static void frames(Main main, int count) {
        for (int i = 0; i < count; i++) {
            ((HeadlessApplication) Gdx.app).executeRunnables(); // as a backend does before a frame
            main.render();
        }
    }

    static void tap(float worldX, float worldY) {
        touch(Math.round(worldX * 0.75f), Math.round(960 - worldY * 0.75f));
    }

    /** Touches the screen at a pixel, y counted from the top. */
    static void touch(int x, int y) {
        input.touchDown(x, y, 0, Input.Buttons.LEFT);
        input.touchUp(x, y, 0, Input.Buttons.LEFT);
    }

    static void key(int keyCode) {
        input.keyDown(keyCode);
    }

    /** The text of the first label on the screen. */
    static String label(Main main) {
        for (Actor actor : ((Stage) main.getScreen()).getActors()) {
            if (actor instanceof Label) {
                return ((Label) actor).getText().toString();
            }
        }
        return null;
    }
}
