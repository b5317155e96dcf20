package com.brivanix.kuaiya.battermanager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.support.v4.view.GravityCompat;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivanix.kuaiya.battermanager.HostDevice;
import com.brivanix.kuaiya.battermanager.activity.clean.JunkCleanActivity;
import com.brivanix.kuaiya.battermanager.activity.csr.SaverModeActivity;
import com.brivanix.kuaiya.battermanager.app.MainApplicationTest;
import com.tools.batterydoctor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.ads.AppSettings;
import app.ads.BatteryMonitor;
import app.ads.RemoteConfig;
import app.ads.ScanFlags;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void deviceDataStored() throws Exception {
        MainApplicationTest.deviceData();
    }

    private Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Sends a discharging battery broadcast at level/scale. Idling the main looper lets the
     * receivers update the views before the test reads them.
     */
    private static void battery(int level, int scale) {
        HostDevice.battery(level, scale, 300, 0, BatteryManager.BATTERY_STATUS_DISCHARGING);
        ShadowLooper.idleMainLooper();
    }

    /** Draws frames as a device does, so the drawer's slide settles. */
    private static void frames(Activity activity) {
        android.view.View root = activity.getWindow().getDecorView();
        // The decor view draws into a bitmap of its own size. Drawing it each round is what moves
        // the drawer's slide forward.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        // 50 rounds of 16 ms move the clock 800 ms, long enough for the open or close slide to
        // finish.
        for (int i = 0; i < 50; i++) {
            root.draw(canvas);
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void homeShowsTheBatteryBroadcast() {
        battery(80, 100);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("80%", ((TextView) home.findViewById(R.id.tv_battery_value)).getText().toString());
        assertEquals(80, ((ImageView) home.findViewById(R.id.iv_battery)).getDrawable().getLevel());
        // The device table gives 600 h standby for a full battery: 80 % of it.
        assertEquals("480 h 0 m", ((TextView) home.findViewById(R.id.tv_remain_time)).getText().toString());
        // 30 of 200 is 15 %. 600 h times 0.15 gives 90 h.
        battery(30, 200);
        assertEquals("15%", ((TextView) home.findViewById(R.id.tv_battery_value)).getText().toString());
        assertEquals("90 h 0 m", ((TextView) home.findViewById(R.id.tv_remain_time)).getText().toString());
    }

    @Test
    public void remainingTimeScalesTheStoredStandbyHoursElseTheScreenEstimate() {
        // Stored standby of 10 h at 55 % gives 5.5 h, shown as "5 h 30 m". The optimize screen
        // receives the same split as h=5, m=30.
        AppSettings.setBatteryDetails(app, "{\"standbytime\":\"10\"}");
        battery(55, 100);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("5 h 30 m", ((TextView) home.findViewById(R.id.tv_remain_time)).getText().toString());
        home.findViewById(R.id.fl_main_optimize).performClick();
        Intent optimize = next();
        assertEquals(5, optimize.getIntExtra("h", -1));
        assertEquals(30, optimize.getIntExtra("m", -1));

        // With empty stored details, BatteryMonitor.standbyTime is used instead: 7 h at 50 % is
        // 3.5 h.
        AppSettings.setBatteryDetails(app, "");
        BatteryMonitor.standbyTime = "7";
        battery(50, 100);
        assertEquals("3 h 30 m", ((TextView) home.findViewById(R.id.tv_remain_time)).getText().toString());
    }

    @Test
    public void entriesAndDrawerOpenTheirScreensEachShowingItsEnterAd() {
        RemoteConfig config = RemoteConfig.getInstance(app);
        // An AdMob full-ad unit is written to the config prefs before loadConfig, so loadFullAd
        // has a unit to load.
        RemoteConfig.getContext().getSharedPreferences("ourdefault_game_config", Context.MODE_PRIVATE).edit()
                .putString("admob_full", "{0=unit-full}").commit();
        config.loadConfig();
        battery(80, 100);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] views = {R.id.fl_main_optimize, R.id.ll_battery_group, R.id.ll_savemode_group, R.id.ll_junkclean_group,
                R.id.nav_battery_center, R.id.nav_setting, R.id.nav_about};
        Class<?>[] screens = {OptimizeActivity.class, CpuCoolingActivity.class, SaverModeActivity.class,
                JunkCleanActivity.class, TVCActivity.class, SettingActivity.class, AboutActivity.class};
        for (int i = 0; i < views.length; i++) {
            // Opening a screen uses up the loaded ad (asserted just below), so it is loaded again
            // for each entry.
            config.loadFullAd(ScanFlags.ADMOB);
            ShadowLooper.idleMainLooper();
            assertTrue(config.isFullAdLoaded(ScanFlags.ADMOB));
            // The first four ids are home views clicked directly. The rest are drawer menu items,
            // so the drawer is opened and settled first.
            if (i < 4) {
                home.findViewById(views[i]).performClick();
            } else {
                home.drawerLayout.openDrawer(GravityCompat.START);
                frames(home);
                assertTrue(home.navigationView.getMenu().performIdentifierAction(views[i], 0));
            }
            assertFalse(screens[i].getSimpleName(), config.isFullAdLoaded(ScanFlags.ADMOB));
            frames(home);
            // Choosing a menu item must also close the drawer.
            assertFalse(home.drawerLayout.isDrawerOpen(GravityCompat.START));
            assertEquals(screens[i].getName(), next().getComponent().getClassName());
        }
    }

    @Test
    public void launchMainActivityBringsHomeToFrontAndFinishesTheCaller() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MainActivity.launchMainActivity(caller);
        Intent intent = next();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // Compared with assertEquals, so no flag beyond these two may be set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, intent.getFlags());
        assertTrue(caller.isFinishing());

        caller = Robolectric.buildActivity(Activity.class).setup().get();
        MainActivity.launchMainActivityWithFlag(caller, true);
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, next().getFlags());
        assertTrue(caller.isFinishing());
    }

    @Test
    public void backClosesAnOpenDrawerFirst() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.drawerLayout.openDrawer(GravityCompat.START);
        frames(home);
        assertTrue(home.drawerLayout.isDrawerOpen(GravityCompat.START));
        // The first back only closes the open drawer and leaves the activity running. The second
        // back finishes it.
        home.onBackPressed();
        frames(home);
        assertFalse(home.drawerLayout.isDrawerOpen(GravityCompat.START));
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
