/*
 * Checks the loading screen, the main menu's Play, Sound and Exit buttons, and all level files,
 * again through the headless game. Preferences are cleared before each test, and then a Main is
 * launched; in one test Main is created by hand to catch the loading screen. Music and the ad
 * handler are checked with Mockito verify, so the music that GameData returns must be a mock. A
 * relaunch without clearing preferences is used to show that the sound setting and the saved level
 * persist.
 */
package com.pelvolix.fourway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;

import org.junit.Before;
import org.junit.Test;

/** The loading screen, the main menu and its buttons, and the level files. */
public class MenuTest {
    // Centres of the menu's buttons once they have slid in, in world units.
    static final float MENU_X = 360, PLAY_Y = 775, SOUND_Y = 560, EXIT_Y = 375;

    private final IActivityRequestHandler handler = mock(IActivityRequestHandler.class);

    @Before
    public void nothingSaved() {
        HeadlessGame.clearPreferences();
    }

    @Test
    public void loadingShowsProgressThenTheMenuWithMusicUnlessSoundWasTurnedOff() {
        Main main = new Main(handler);
        main.create();
        HeadlessGame.frames(main, 1);
        // After one frame the label shows loading progress, such as "Loading %40".
        assertTrue(HeadlessGame.label(main).matches("Loading %\\d+"));

        HeadlessGame.toMenu(main);
        assertTrue(main.getScreen() instanceof MainMenuScreen);
        Music music = GameData.getInstance().getMusic();
        verify(music).setLooping(true);
        verify(music).play();

        // Sound is turned off and the app is relaunched without clearing preferences, so the new
        // music must never play.
        HeadlessGame.tap(MENU_X, SOUND_Y);
        HeadlessGame.launch(handler);
        // The music is fetched again because the relaunch gives GameData new music.
        verify(GameData.getInstance().getMusic(), never()).play();
    }

    @Test
    public void menuShowsLevelOneWhenNothingIsSaved() {
        assertEquals("1", HeadlessGame.label(HeadlessGame.launch(handler)));
    }

    @Test
    public void playOpensTheLevelAndAsksForTheBanner() {
        Main main = HeadlessGame.launch(handler);
        HeadlessGame.tap(MENU_X, PLAY_Y);
        assertTrue(main.getScreen() instanceof GameScreen);
        assertEquals("Level: 1", HeadlessGame.label(main));
        Array<Gem> gems = GameData.getInstance().getCurrentLevelinfo().getGems();
        assertEquals(1, gems.size);
        assertEquals(3, gems.get(0).getCoordinate().x, 0);
        // Opening a level asks the handler for the banner.
        verify(handler).showBanner();
    }

    @Test
    public void soundButtonStopsAndRestartsTheMusicAndChangesItsIcon() {
        Main main = HeadlessGame.launch(handler);
        Music music = GameData.getInstance().getMusic();
        HeadlessGame.tap(MENU_X, SOUND_Y);
        verify(music).stop();
        assertEquals("soundoff.png", soundIcon(main));

        HeadlessGame.tap(MENU_X, SOUND_Y);
        // There are two plays in all: one from the launch and one from this second tap.
        verify(music, times(2)).play();
        assertEquals("soundon.png", soundIcon(main));
    }

    @Test
    public void exitButtonAndEscOnTheGameScreenEndTheApp() {
        HeadlessGame.launch(handler);
        // The exit counter is kept across tests, so only its increase is checked.
        int exits = HeadlessGame.exits;
        HeadlessGame.tap(MENU_X, EXIT_Y);
        assertEquals(exits + 1, HeadlessGame.exits);

        HeadlessGame.tap(MENU_X, PLAY_Y);
        // Escape is pressed once Play has opened the game screen.
        HeadlessGame.key(Input.Keys.ESCAPE);
        assertEquals(exits + 2, HeadlessGame.exits);
    }

    @Test
    public void everyLevelLoadsWithAsManyTargetsAsGems() {
        HeadlessGame.launch(handler);
        // Levels 1 to 110 are each read through GameData, and each must have at least one gem and
        // one target for every gem.
        for (int level = 1; level <= 110; level++) {
            Levelinfo info = GameData.getInstance().getLevelinfo(level);
            assertTrue("level " + level, info.getGems().size > 0);
            assertEquals("level " + level, info.getGems().size, info.getTargets().size);
        }
    }

    /** The file of the texture that the sound button (the menu's second button) shows. */
    private static String soundIcon(Main main) {
        // The menu buttons are collected in the order the actors were added, leaving out actors
        // that are not buttons.
        Array<Actor> buttons = new Array<>();
        for (Actor actor : ((MainMenuScreen) main.getScreen()).getActors()) {
            if (actor instanceof MainMenuItem) {
                buttons.add(actor);
            }
        }
        TextureRegionDrawable icon = (TextureRegionDrawable) ((MainMenuItem) buttons.get(1)).getStyle().up;
        // The file name of the up texture tells whether the on or the off icon is showing.
        return ((FileTextureData) icon.getRegion().getTexture().getTextureData()).getFileHandle().name();
    }
}
