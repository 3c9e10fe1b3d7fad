/*
 * Checks the game screen by driving a headless game through HeadlessGame's tap, frame and label
 * helpers and then checking gem cells, gem positions, screen changes and calls on a mocked ad
 * handler. Before each test, saved preferences are cleared and a fresh Main is launched on the
 * menu. open() jumps to a level the way a win would. tapCell() turns a board cell into a
 * world-space tap. Several tests only pass because frames are advanced between steps, since
 * slides, fades and screen changes are animated.
 */
package com.pelvolix.fourway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.verifyNoInteractions;
import static org.mockito.Mockito.verifyNoMoreInteractions;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.utils.Array;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;

/** Taps, the HUD and winning on the game screen. */
public class GameScreenTest {
    // Centres of the HUD's buttons, in world units.
    static final float HUD_Y = 112, UNDO_X = 232, RESTART_X = 367, HOME_X = 502;

    /**
     * Mocked so the tests can check which ad requests winning a level makes.
     */
    private final IActivityRequestHandler handler = mock(IActivityRequestHandler.class);
    private Main main;

    @Before
    public void launch() {
        // Preferences are cleared first so that each launch starts from level 1.
        HeadlessGame.clearPreferences();
        main = HeadlessGame.launch(handler);
    }

    /** Opens a level as winning the one before does. */
    private void open(int level) {
        GameData.getInstance().setCurrentLevelNumber(level);
        // One frame afterwards lets the new screen draw and set its label before the test taps it.
        ScreenManager.getInstance().changeScreen(ScreenManager.ScreenType.GAME_SCREEN, level);
        HeadlessGame.frames(main, 1);
    }

    private static void tapCell(int x, int y) {
        // Cells are 88 units wide, so adding 44 hits a cell's centre; cell (5,2), for example, is
        // tapped at BOARD_LEFT+484, BOARD_BOTTOM+220.
        HeadlessGame.tap(Constants.BOARD_LEFT + x * 88 + 44, Constants.BOARD_BOTTOM + y * 88 + 44);
    }

    private static Array<Gem> gems() {
        return GameData.getInstance().getCurrentLevelinfo().getGems();
    }

    private static void assertCell(Gem gem, int x, int y) {
        assertEquals(x, gem.getCoordinate().x, 0);
        assertEquals(y, gem.getCoordinate().y, 0);
    }

    // Level 2: two RIGHT gems side by side at (5,2) and (6,2), an UP gem at (0,0).
    @Test
    public void tapSlidesTheGemAndPushesTheChainButNotPastTheEdge() {
        open(2);
        Gem pusher = gems().get(0), pushed = gems().get(1), up = gems().get(2);
        tapCell(5, 2);
        assertCell(pusher, 6, 2);
        assertCell(pushed, 7, 2);
        // The cell changes at once, but the drawn x stays at 448 (cell 5) until frames pass; cell
        // 6 is drawn at 536 and cell 7 at 624.
        assertEquals(448, pusher.getX(), 0);
        // This tap is ignored because the slide has not ended, so the UP gem does not move.
        tapCell(0, 0); // a gem is still moving
        assertCell(up, 0, 0);

        HeadlessGame.frames(main, 2);
        // After two frames the gem is between the two cells, and three more frames bring it to
        // rest.
        assertTrue(pusher.getX() > 448 && pusher.getX() < 536);
        HeadlessGame.frames(main, 3);
        assertEquals(536, pusher.getX(), 0);
        assertEquals(624, pushed.getX(), 0);

        // Neither tap changes anything: the first gem would leave the board, and the second would
        // push a chain that is already against the edge.
        tapCell(7, 2); // at the edge
        tapCell(6, 2); // behind a chain against the edge
        HeadlessGame.frames(main, 5);
        assertCell(pushed, 7, 2);
        assertCell(pusher, 6, 2);
    }

    @Test
    public void undoReversesTheLastMoveChainIncluded() {
        open(2);
        Gem pusher = gems().get(0), pushed = gems().get(1);
        // With no moves recorded, the undo tap leaves every gem where it is.
        HeadlessGame.tap(UNDO_X, HUD_Y); // no history
        assertCell(pusher, 5, 2);

        tapCell(5, 2);
        HeadlessGame.frames(main, 5);
        HeadlessGame.tap(UNDO_X, HUD_Y);
        HeadlessGame.frames(main, 5);
        // A single undo puts back both the tapped gem and the gem it pushed.
        assertCell(pusher, 5, 2);
        assertCell(pushed, 6, 2);
        assertEquals(448, pusher.getX(), 0);
    }

    @Test
    public void restartOpensTheLevelAgainFromItsFile() {
        open(2);
        Screen played = main.getScreen();
        tapCell(5, 2);
        HeadlessGame.frames(main, 5);
        // These managed counts are taken before the restart and must be the same after it, so the
        // new screen's shaders and textures replace the old ones one for one.
        int shaders = ShaderProgram.getNumManagedShaderPrograms();
        int textures = Texture.getNumManagedTextures();
        HeadlessGame.tap(RESTART_X, HUD_Y);
        HeadlessGame.frames(main, 1);
        // The old screen's batches and font are released.
        assertEquals(shaders, ShaderProgram.getNumManagedShaderPrograms());
        assertEquals(textures, Texture.getNumManagedTextures());
        assertNotSame(played, main.getScreen());
        assertEquals("Level: 2", HeadlessGame.label(main));
        // The gems are back on their starting cells even though a move was made, because the level
        // is read again.
        assertCell(gems().get(0), 5, 2);
        assertCell(gems().get(1), 6, 2);
    }

    @Test
    public void homeOpensTheMenuShowingTheCurrentLevel() {
        // This taps Play on the menu, which opens level 1.
        HeadlessGame.tap(MenuTest.MENU_X, MenuTest.PLAY_Y);
        HeadlessGame.frames(main, 1);
        HeadlessGame.tap(HOME_X, HUD_Y);
        assertTrue(main.getScreen() instanceof MainMenuScreen);
        assertEquals("1", HeadlessGame.label(main));

        // On a 540x1200 screen the HUD's 720x1280 world has a bar 120 pixels high below it.
        HeadlessGame.height = 1200;
        try {
            open(1);
            // The 720x1280 world is scaled by 0.75, so Home lands at pixel x round(376.5)=377 and,
            // since touch y counts from the top, at y 1200-120-84=996.
            HeadlessGame.touch(Math.round(HOME_X * 0.75f), 1200 - 120 - Math.round(HUD_Y * 0.75f));
        } finally {
            // The default height is restored in finally, so later tests get the usual screen even
            // if this step throws.
            HeadlessGame.height = 960;
        }
        assertTrue(main.getScreen() instanceof MainMenuScreen);
    }

    // Level 1: one RIGHT gem at (3,4), its target at (4,4). The saved level is what a fresh menu
    // shows.
    @Test
    public void winningFadesTheGemsThenSavesAndOpensTheNextLevel() {
        HeadlessGame.tap(MenuTest.MENU_X, MenuTest.PLAY_Y);
        HeadlessGame.frames(main, 1);
        Gem gem = gems().get(0);
        tapCell(3, 4);
        // Six frames end the slide onto the target and start the fade, while the level label has
        // not changed yet.
        HeadlessGame.frames(main, 6);
        assertTrue(gem.getColor().a < 1);
        assertEquals("Level: 1", HeadlessGame.label(main));

        HeadlessGame.frames(main, 6);
        assertTrue(main.getScreen() instanceof GameScreen);
        assertEquals("Level: 2", HeadlessGame.label(main));
        // Winning asks the handler to load an interstitial.
        verify(handler).loadNewInterAd();
        // A fresh launch, with preferences not cleared, shows the level that was saved.
        assertEquals("2", HeadlessGame.label(HeadlessGame.launch(handler)));
    }

    @Test
    public void levelNumbersAskForAdsByTheRule() {
        IActivityRequestHandler ads = mock(IActivityRequestHandler.class);
        // Replacing the handler means only calls made by level changes reach this mock.
        GameData.getInstance().setHandler(ads);
        GameData.getInstance().setCurrentLevelNumber(1);
        GameData.getInstance().setCurrentLevelNumber(5);
        // Neither level 1 nor level 5 makes any ad call, level 6 loads an ad, and level 9 shows
        // it.
        verifyNoInteractions(ads);
        GameData.getInstance().setCurrentLevelNumber(6);
        verify(ads).loadNewInterAd();
        GameData.getInstance().setCurrentLevelNumber(9);
        verify(ads).showInterAd(true);
        verifyNoMoreInteractions(ads);
    }

    @Test
    public void winningTheLastLevelShowsWellDoneAndSavesNothing() throws Exception {
        open(110);
        Screen last = main.getScreen();
        // These eight taps solve level 110, and each waits five frames so the next tap is not
        // ignored while a gem is still sliding.
        int[][] taps = {{4, 7}, {3, 7}, {2, 7}, {6, 5}, {6, 7}, {5, 5}, {4, 5}, {2, 5}};
        for (int[] cell : taps) {
            tapCell(cell[0], cell[1]);
            HeadlessGame.frames(main, 5);
        }
        HeadlessGame.frames(main, 20);
        // Twenty more frames pass, yet the screen stays the same and no next level opens.
        assertSame(last, main.getScreen());
        // The completion flag is private, so it is read through reflection.
        Field wellDone = GameScreen.class.getDeclaredField("completedGame");
        wellDone.setAccessible(true);
        assertTrue(wellDone.getBoolean(last));
        // Level 1 on a fresh launch shows that winning the last level saved nothing.
        assertEquals("1", HeadlessGame.label(HeadlessGame.launch(handler)));
    }
}
