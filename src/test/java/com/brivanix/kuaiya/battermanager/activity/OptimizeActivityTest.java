package com.brivanix.kuaiya.battermanager.activity;

import static com.brivanix.kuaiya.battermanager.RunningApps.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.brivanix.kuaiya.battermanager.HostDevice;
import com.brivanix.kuaiya.battermanager.RunningApps;
import com.brivanix.kuaiya.battermanager.activity.clean.JunkCleanActivity;
import com.tools.batterydoctor.R;
import com.yanzhenjie.permission.PermissionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import app.ads.BoostNotification;
import app.ads.ConfigPrefs;

/**
 * The RunningApps shadow records each package the boost stops in KILLED.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RunningApps.class)
public class OptimizeActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void device() throws Exception {
        // Frames follow the clock, so the endless bubble animation doesn't keep idle() busy.
        ShadowChoreographer.setPaused(true);
        // KILLED is static, so it is cleared to keep earlier tests' stops from adding to the
        // counts.
        RunningApps.KILLED.clear();
        HostDevice.freshStatics();
        HostDevice.install();
    }

    private OptimizeActivity open(Intent intent) {
        return Robolectric.buildActivity(OptimizeActivity.class, intent).setup().get();
    }

    /**
     * Opens the screen and waits for the recommend card, which shows once the boost has finished.
     */
    private OptimizeActivity boostToTheEnd() {
        OptimizeActivity a = open(new Intent(context, OptimizeActivity.class));
        runUntil(() -> a.mFlRecommend.getVisibility() == View.VISIBLE);
        return a;
    }

    @Test
    public void boostStopsTheRunningAppsAndShowsTheResult() {
        for (String pkg : new String[] {"com.example.chat", "com.example.news", "com.example.shop"}) {
            RunningApps.launcherApp(pkg);
        }
        BoostNotification.show(context, "73%");
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).size());

        // FROM_NOTIFI cancels the boost notification shown above, so the count drops from 1 to 0.
        // The h and m extras reappear in the result.
        OptimizeActivity a = open(new Intent(context, OptimizeActivity.class).putExtra("FROM_NOTIFI", true)
                .putExtra("h", 3).putExtra("m", 20));
        assertEquals(0, shadowOf(nm).size());
        // Waits on each stage in order: the grid reaches six apps, shrinks to two, then the result
        // card shows.
        runUntil(() -> a.myGridview.getCount() == 6);
        runUntil(() -> a.myGridview.getCount() == 2);
        runUntil(() -> a.mFlRecommend.getVisibility() == View.VISIBLE);

        // Six packages are stopped, and every HostDevice app is among them.
        assertEquals(6, RunningApps.KILLED.size());
        assertTrue(RunningApps.KILLED.containsAll(Arrays.asList(HostDevice.APPS)));
        assertEquals(View.GONE, a.myGridview.getVisibility());
        assertEquals("3", a.tvAoTimeH3.getText().toString());
        assertEquals("20", a.tvAoTimeM3.getText().toString());
        assertEquals(View.VISIBLE, a.llCustomDialogOptimize.getVisibility());
        // The boost stores its time in op_scanTime, which the thirty-minute window test reads.
        assertTrue(ConfigPrefs.getLong(context, "op_scanTime", 0L) > 0);

        a.onBackPressed();
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thirtyMinuteWindow() {
        long minute = 60 * 1000L;
        // A boost 29 minutes ago is inside the window: nothing is listed or stopped, and the
        // clean-over text shows.
        ConfigPrefs.putLong(context, "op_scanTime", System.currentTimeMillis() - 29 * minute);
        OptimizeActivity recent = boostToTheEnd();
        assertEquals(0, recent.myGridview.getCount());
        assertTrue(RunningApps.KILLED.isEmpty());
        assertEquals(context.getString(R.string.cleanover), recent.tvAoCleanState.getText().toString());

        // At 31 minutes the window has passed, so the scan lists every installed app again.
        ConfigPrefs.putLong(context, "op_scanTime", System.currentTimeMillis() - 31 * minute);
        OptimizeActivity older = open(new Intent(context, OptimizeActivity.class));
        runUntil(() -> older.myGridview.getCount() == HostDevice.APPS.length);
    }

    @Test
    public void anEmptyScanIsRepeatedUntilAnAppRuns() {
        for (String pkg : HostDevice.APPS) {
            // With no launcher entries the first scan finds nothing. A non-null processes marks
            // that scan as done. Launching one app afterwards makes the repeated scan list it.
            shadowOf(context.getPackageManager()).removeResolveInfosForIntent(
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), pkg);
        }
        OptimizeActivity a = open(new Intent(context, OptimizeActivity.class));
        runUntil(() -> a.processes != null);
        RunningApps.launcherApp("com.example.chat");
        runUntil(() -> a.myGridview.getCount() == 1);
    }

    @Test
    public void backWhileScanningAsksToExit() {
        OptimizeActivity a = open(new Intent(context, OptimizeActivity.class));
        a.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(context.getString(R.string.scaning_do_you_want_to_exit),
                shadowOf(dialog).getMessage().toString());
        // The negative button only closes the dialog and the scan continues. The positive button
        // below finishes the activity.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        runUntil(() -> !dialog.isShowing());
        assertFalse(a.isFinishing());

        a.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        runUntil(a::isFinishing);
    }

    @Test
    public void recommendCardAsksForStorage() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        OptimizeActivity granted = boostToTheEnd();
        granted.mFlRecommend.findViewById(R.id.btn_check).performClick();
        runUntil(granted::isFinishing);
        // With storage granted, the check button leads to JunkCleanActivity. Any
        // PermissionActivity start on the way is skipped.
        assertEquals(JunkCleanActivity.class.getName(), nextActivityAfterPermission(app));

        app.denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        OptimizeActivity denied = boostToTheEnd();
        denied.mFlRecommend.findViewById(R.id.btn_check).performClick();
        Intent ask = app.getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), ask.getComponent().getClassName());
        Activity asking = Robolectric.buildActivity(PermissionActivity.class, ask).setup().get();
        // Request code 1 with both permissions denied gives the need_rand toast, and the optimize
        // screen stays open.
        asking.onRequestPermissionsResult(1, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        runUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(context.getString(R.string.need_rand), ShadowToast.getTextOfLatestToast());
        assertFalse(denied.isFinishing());
    }

    /**
     * Skips past PermissionActivity starts and returns the next screen's class name, or null when
     * nothing else was started.
     */
    private static String nextActivityAfterPermission(ShadowApplication app) {
        Intent next = app.getNextStartedActivity();
        while (next != null && next.getComponent().getClassName().equals(PermissionActivity.class.getName())) {
            next = app.getNextStartedActivity();
        }
        return next == null ? null : next.getComponent().getClassName();
    }
}
