package com.brivanix.kuaiya.battermanager.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.brivanix.kuaiya.battermanager.activity.AboutActivity;
import com.brivanix.kuaiya.battermanager.activity.SplashActivity;
import com.brivanix.kuaiya.battermanager.bean.Battery_Details;
import com.brivanix.kuaiya.battermanager.bean.data.AdvanceModeData;
import com.brivanix.kuaiya.battermanager.bean.data.OverHeatUtils;
import com.brivanix.kuaiya.battermanager.service.BatteryService;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.ads.AppSettings;
import app.ads.BatteryMonitor;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    /** Runs the main looper until the background work the start began has answered. */
    public static void await(Callable<Boolean> done) throws Exception {
        // Waiting is capped at 10 s, so a start that never answers fails the assert below instead
        // of hanging.
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            // Results posted to the main thread arrive only while it is idled, and the sleep gives
            // the worker thread time to run.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }

    /** Waits for the device figures of this start, as BatteryDataLoader stores them. */
    public static Battery_Details deviceData() throws Exception {
        final MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        // The flag stays set until the loader has stored the figures, so a false flag means the
        // stored JSON is complete.
        await(() -> !AppSettings.isDeviceDataFlag(app));
        return new Gson().fromJson(AppSettings.getBatteryDetails(app), Battery_Details.class);
    }

    private static List<Long> modeIds() {
        List<Long> ids = new ArrayList<>();
        for (AdvanceModeData mode : MainApplication.getAppComponent().getDataSource().getAllModes()) {
            ids.add(mode.getId());
        }
        return ids;
    }

    /** The components of the services started since the last call (the Facebook SDK's implicit ones left out). */
    private static List<String> startedServices() {
        List<String> names = new ArrayList<>();
        // This drains the queue of started services. Implicit intents have no component and are
        // skipped.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (i.getComponent() != null) names.add(i.getComponent().getClassName());
        }
        return names;
    }

    @Test
    public void appStartSavesModesDeviceDataCpuTimesAndStartsTheBatteryService() throws Exception {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        // Preset modes use the negative ids -5 to -1.
        assertTrue(modeIds().containsAll(java.util.Arrays.asList(-5L, -4L, -3L, -2L, -1L)));
        AdvanceModeData defaultMode = MainApplication.getAppComponent().getDataSource().getModeData(-1);
        assertEquals(app.getString(com.tools.batterydoctor.R.string.default_mode), defaultMode.getName());
        assertEquals(app.getString(com.tools.batterydoctor.R.string.sleep),
                MainApplication.getAppComponent().getDataSource().getModeData(-2).getName());
        assertEquals("600", deviceData().getStandbytime());
        await(() -> OverHeatUtils.batterySippers != null);

        // The queued service start runs when the first screen resumes (common.BaseActivity).
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(startedServices().contains(BatteryService.class.getName()));
        assertTrue(MainApplication.isAppInForeground);
        assertTrue(MainApplication.screenHeight > 0);

        // A start queued from a receiver runs when a template screen resumes (base.UnLockActivity).
        BatteryMonitor.startBatteryService(app);
        // The start is only queued, and nothing runs until a template screen resumes.
        assertTrue(startedServices().isEmpty());
        Robolectric.buildActivity(AboutActivity.class).setup();
        assertTrue(startedServices().contains(BatteryService.class.getName()));
    }

    @Test
    public void secondStartReSavesThePresetsOnce() throws Exception {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        deviceData();
        // Both statics are cleared so that onCreate rebuilds them as a new process would. The null
        // also lets the await below see the new value.
        OverHeatUtils.batterySippers = null;
        MainApplication.appComponent = null; // a new process opens the same database
        app.onCreate();
        List<Long> ids = modeIds();
        // If ids and the set of ids are the same size, the second onCreate saved no preset twice.
        assertEquals(ids.size(), new java.util.HashSet<>(ids).size());
        assertTrue(ids.containsAll(java.util.Arrays.asList(-5L, -4L, -3L, -2L, -1L)));
        await(() -> OverHeatUtils.batterySippers != null);
    }

    @Test
    public void deviceLookupTakesTheTableForAKnownModelAndScreenFiguresOtherwise() throws Exception {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        Battery_Details known = deviceData();
        assertTrue(AppSettings.getBatteryDetails(app).contains("\"manufacture\":\"robolectric\""));
        assertEquals("3000", known.getBatterymAH());
        assertEquals("12", known.getVideo());

        ShadowBuild.setModel("Unknown Phone");
        // The flag is set and the details are cleared so that deviceData waits for this loader,
        // not the stored result of the start.
        AppSettings.setDeviceDataFlag(app, true);
        AppSettings.setBatteryDetails(app, "");
        app.new BatteryDataLoader(2).execute("");
        Battery_Details unknown = deviceData();
        // Figures for an unknown model are computed from the screen, so the stored JSON has no
        // manufacture field.
        assertTrue(!AppSettings.getBatteryDetails(app).contains("manufacture"));
        assertEquals("607", unknown.getStandbytime());
        assertEquals("25", unknown.getVideo());
        assertNotNull(unknown.getBatterymAH());
    }
}
