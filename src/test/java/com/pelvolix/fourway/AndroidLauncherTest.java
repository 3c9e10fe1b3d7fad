/*
 * Checks the Android launcher under Robolectric: the views and window flags it builds, and when
 * its interstitial opens. Each test builds and resumes a fresh activity, runs what is queued on
 * the main looper and only then captures System.out, so only what the test itself triggers is
 * checked. The ad classes post their loading to the main looper, which is why every step below is
 * followed by an idle before anything is checked.
 */
package com.pelvolix.fourway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.surfaceview.GLSurfaceView20;
import com.google.android.gms.ads.AdView;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// The activity is never finished: its GL thread waits for a surface that never comes.
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class)
public class AndroidLauncherTest {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final PrintStream stdout = System.out;
    private AndroidLauncher launcher;

    @Before
    public void start() {
        // setup() creates, starts and resumes the activity; idling the looper then runs the
        // banner's posted load, which adds its "Ad" strip.
        launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Output is captured only after setup, so nothing printed during the launch counts in the
        // checks below.
        System.setOut(new PrintStream(out, true));
    }

    @After
    public void restoreOut() {
        // The real stream goes back so that later tests print normally.
        System.setOut(stdout);
    }

    @Test
    public void launchShowsTheGameUnderALoadedBannerFullScreen() {
        ViewGroup content = launcher.findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
        RelativeLayout layout = (RelativeLayout) content.getChildAt(0);
        assertEquals(2, layout.getChildCount());
        // The game's surface is at index 0 and the banner at index 1, so the banner is drawn above
        // it.
        assertTrue(layout.getChildAt(0) instanceof GLSurfaceView20);
        AdView banner = (AdView) layout.getChildAt(1);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // One child means the banner's posted load has run.
        assertEquals(1, banner.getChildCount());
        Window window = launcher.getWindow();
        assertTrue(window.hasFeature(Window.FEATURE_NO_TITLE));
        assertTrue((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }

    @Test
    public void interstitialOpensOnlyOnceLoadedAndOnlyWhenAskedToShow() {
        // No interstitial has been asked to load yet, so neither call may open one, whatever the
        // flag.
        launcher.showInterAd(true);
        launcher.showInterAd(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(out.toString().contains("opened"));

        launcher.loadNewInterAd();
        shadowOf(Looper.getMainLooper()).idle();
        // The ad is loaded but the device is not ready, so it must still not open.
        launcher.showInterAd(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(out.toString().contains("loaded"));
        assertFalse(out.toString().contains("opened"));

        // It opens only when it is both loaded and asked with true.
        launcher.showInterAd(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(out.toString().contains("opened"));
    }
}
