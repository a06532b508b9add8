/*
 * Drives the splash screen through Robolectric. agreed() builds the splash, accepts the privacy
 * dialog, answers the permission request and waits for a splash ad view. The tests then check
 * where the splash goes next, with or without the zoom-out hand-off to MainActivity.
 * StandInAdNetwork.failCodes is static and shared by every test, so reset() empties it after each
 * one.
 */
package com.galneto.cleaner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.clean.mrqlgj1cjskv.R;
import com.galneto.cleaner.home.MainActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.base.ad.source.StandInAdNetwork;
import lib.framework.ad.SplashZoomOut;
import lib.framework.ad.impl.ZoomOutController;
import lib.framework.ad.zoom.GdtSplashZoomOutManager;
import lib.framework.base.prefs.Prefs;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    final Application app = RuntimeEnvironment.getApplication();

    @After
    public void reset() { StandInAdNetwork.failCodes.clear(); }

    /**
     * Runs pending main-looper work until done holds, for at most 300 rounds with a 10 ms sleep
     * each, about three seconds of real time. It returns quietly even if done never holds, so a
     * later assert is what catches a missing ad.
     */
    void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    SplashActivity agreed() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.privacy_agree).performClick();
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        // Passes 10016 as the request code and -1 as the only result, which is
        // PackageManager.PERMISSION_DENIED, so the splash is shown going on after the permission
        // is refused.
        splash.onRequestPermissionsResult(10016, asked, new int[]{-1});
        // The ad view appears only after looper work has run, so the container is polled until it
        // holds a child.
        waitFor(() -> splash.adContainer != null && splash.adContainer.getChildCount() > 0);
        return splash;
    }

    @Test
    public void declineCloses() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.privacy_disagree).performClick();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void gdtZoomOut() throws Exception {
        // With failure code 40001 set for key 1, the zoom-out controller is expected to hold a
        // splash ad from platform 2.
        StandInAdNetwork.failCodes.put(1, 40001);
        SplashActivity splash = agreed();
        assertEquals(1, Prefs.getInt("sp_accept_lds_privacy_code", 0, "app"));
        assertEquals(2, ((ZoomOutController) SplashZoomOut.Holder.INSTANCE.delegate).splashAd.platform);
        // Six seconds of looper time lets the splash run out and start the next activity, and that
        // intent must carry the zoom-out flag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertTrue(next.getBooleanExtra("SHOULD_ZOOM_OUT", false));
        assertTrue(splash.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // One more second after MainActivity is set up lets the zoom-out container receive its
        // single child and attach to a parent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(main.zoomOutContainer);
        assertEquals(1, main.zoomOutContainer.getChildCount());
        assertTrue(main.zoomOutContainer.getParent() != null);
    }

    @Test
    public void ttClickEyeClose() throws Exception {
        agreed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Intent next = shadowOf(app).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewGroup box = (ViewGroup) main.zoomOutContainer;
        assertNotNull(box.getParent());
        View ad = box.getChildAt(0);
        ((ViewGroup) ad).getChildAt(1).performClick();
        assertNull(box.getParent());
    }

    @Test
    public void closingTheSplashAdGoesOnWithoutZoom() throws Exception {
        SplashActivity splash = agreed();
        ((ViewGroup) splash.adContainer.getChildAt(0)).getChildAt(1).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertFalse(next.getBooleanExtra("SHOULD_ZOOM_OUT", false));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void secondLaunchNoDialog() throws Exception {
        agreed();
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Once the user has agreed in this run, a new splash inflates no agree button and finishes
        // on its own after six seconds.
        assertNull(again.findViewById(R.id.privacy_agree));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(again.isFinishing());
    }
}
