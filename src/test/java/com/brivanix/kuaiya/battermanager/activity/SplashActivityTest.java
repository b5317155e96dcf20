package com.brivanix.kuaiya.battermanager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tools.batterydoctor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.ads.NewUserPrefs;

/**
 * Splash timing tests. Frames run only as frames() moves the clock, so each assertion holds at a
 * known elapsed time.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static ShadowApplication app() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    /** Moves the clock by ms in frame steps, running the animation frames on the way. */
    private static void frames(long ms) {
        // Steps of 16 ms, so a length that is not a multiple of 16 is rounded up to the next
        // frame.
        for (long t = 0; t < ms; t += 16) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
    }

    @Before
    public void framesFollowTheClock() {
        // Animation frames run only as the test moves the clock, as on a device.
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void newUserStartsOnlyAfterTheFadesAndReadsTheLinks() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        app().clearNextStartedActivities();
        splash.findViewById(R.id.btn_start).performClick();
        // A click before the fades finish starts nothing.
        assertNull(app().getNextStartedActivity());

        // At 3800 ms the terms group is fully shown, but still nothing has started.
        frames(3800);
        assertNull(app().getNextStartedActivity());
        assertEquals(1f, splash.findViewById(R.id.ll_terms_group).getAlpha(), 0.01f);
        splash.findViewById(R.id.tv_privacy).performClick();
        Intent privacy = app().getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https", privacy.getData().getScheme());
        splash.findViewById(R.id.tv_terms).performClick();
        assertTrue(app().getNextStartedActivity().getData().toString().contains("terms"));

        // Back does not finish the splash. Only the start button leads on, and it also clears the
        // new-user flag.
        splash.onBackPressed();
        assertFalse(splash.isFinishing());
        splash.findViewById(R.id.btn_start).performClick();
        assertFalse(NewUserPrefs.isNewUser(splash));
        assertEquals(MainActivity.class.getName(), app().getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void returningUserOpensHomeByItselfAfterTheFades() {
        // Clearing the new-user flag makes this a returning user, who never has to press start.
        NewUserPrefs.clearNewUser(RuntimeEnvironment.getApplication());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        app().clearNextStartedActivities();
        // Nothing has started at 4400 ms. By 4600 ms the start button has faded out and home is
        // open.
        frames(4400);
        assertNull(app().getNextStartedActivity());
        frames(200);
        assertEquals(0f, splash.findViewById(R.id.btn_start).getAlpha(), 0f);
        assertEquals(MainActivity.class.getName(), app().getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
