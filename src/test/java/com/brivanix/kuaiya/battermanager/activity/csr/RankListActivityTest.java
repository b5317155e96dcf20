package com.brivanix.kuaiya.battermanager.activity.csr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brivanix.kuaiya.battermanager.HostDevice;
import com.brivanix.kuaiya.battermanager.app.MainApplication;
import com.brivanix.kuaiya.battermanager.bean.data.BatterySipper;
import com.brivanix.kuaiya.battermanager.bean.data.OverHeatUtils;
import com.tools.batterydoctor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.ads.RankListRefreshTask;

/**
 * Checks the rank list screen: one row per app, hiding system apps, and opening an app's details.
 */
@RunWith(RobolectricTestRunner.class)
public class RankListActivityTest {
    private Context app;

    /** Three launcher apps (maps a system app) and this app run, each in a process with CPU time. */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        HostDevice.install();
        // The second app becomes a system app, so hiding system apps has one to drop.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(HostDevice.APPS[1])
                .applicationInfo.flags |= ApplicationInfo.FLAG_SYSTEM;
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        List<String> packages = new ArrayList<>(java.util.Arrays.asList(HostDevice.APPS));
        packages.add(app.getPackageName());
        // Every process uses this JVM's own pid, so each reads a live process's CPU time. The list
        // must still show each package once, even though all of them share that pid.
        for (String pkg : packages) {
            ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                    pkg, (int) ProcessHandle.current().pid(), new String[]{pkg});
            processes.add(process);
        }
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(processes);
        MainApplication.refreshCpuTimes();
    }

    /**
     * Lays the list out at 480 × 8000 px so every row is bound as a child. Children without an
     * app_name view are skipped.
     */
    private static List<String> rowNames(RankListActivity activity) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerview);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 8000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.app_name);
            if (name != null) {
                names.add(String.valueOf(name.getText()));
            }
        }
        return names;
    }

    @Test
    public void rankShowsEachAppOnceHidesSystemAppsAndOpensDetails() {
        // Holds the shared list so it can be checked for null entries once the screen has filled
        // it.
        List<BatterySipper> cache = OverHeatUtils.batterySippers;
        RankListActivity activity = Robolectric.buildActivity(RankListActivity.class,
                new Intent().putExtra("percent", 80)).setup().get();
        List<String> names = rowNames(activity);
        // Three launcher apps plus this app make 4 rows, with no duplicates.
        assertEquals(4, names.size());
        assertEquals(4, new HashSet<>(names).size());
        assertTrue(names.contains("maps"));
        assertFalse(cache.contains(null));

        // The refresh after toggling is posted, so the looper is idled before the rows are read.
        activity.findViewById(R.id.cb_brl).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        names = rowNames(activity);
        assertEquals(3, new HashSet<>(names).size());
        assertFalse(names.contains("maps"));

        // The details screen is started from the application, so it is read from the application's
        // shadow and not the activity's.
        activity.findViewById(R.id.stop_btn).performClick();
        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package", details.getData().getScheme());
    }

    @Test
    public void twoAppsLeftAfterHidingSystemAppsAreBothListed() {
        // A second system app leaves only two rows. Both must still be listed.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(HostDevice.APPS[2])
                .applicationInfo.flags |= ApplicationInfo.FLAG_SYSTEM;
        RankListActivity activity = Robolectric.buildActivity(RankListActivity.class,
                new Intent().putExtra("percent", 80)).setup().get();
        activity.findViewById(R.id.cb_brl).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> names = rowNames(activity);
        assertEquals(2, new HashSet<>(names).size());
        assertTrue(names.contains("mail"));
    }

    @Test
    public void computedRankingShowsEveryApp() {
        RankListActivity activity = Robolectric.buildActivity(RankListActivity.class).setup().get();
        // the load the screen runs in the background when no CPU times are cached
        new RankListRefreshTask(activity, false).run();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> names = rowNames(activity);
        assertEquals(4, new HashSet<>(names).size());
    }

    @Test
    public void aRowOpenedBeforeTheListShrankIsNoLongerLookedUpOnReturn() {
        ActivityController<RankListActivity> screen = Robolectric.buildActivity(RankListActivity.class).setup();
        RankListActivity activity = screen.get();
        rowNames(activity);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerview);
        list.getChildAt(list.getChildCount() - 1).findViewById(R.id.stop_btn).performClick();
        // Pause then resume stands for leaving to the settings screen and returning.
        screen.pause().resume();
        activity.findViewById(R.id.cb_brl).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.pause().resume();
        assertEquals(3, new HashSet<>(rowNames(activity)).size());
    }
}
