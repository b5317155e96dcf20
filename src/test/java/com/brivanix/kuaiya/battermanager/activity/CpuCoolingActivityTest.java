package com.brivanix.kuaiya.battermanager.activity;

import static com.brivanix.kuaiya.battermanager.RunningApps.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.BatteryManager;
import android.view.View;

import com.brivanix.kuaiya.battermanager.HostDevice;
import com.brivanix.kuaiya.battermanager.RunningApps;
import com.tools.batterydoctor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import app.ads.ConfigPrefs;
import app.ads.CpuCoolerNotification;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RunningApps.class)
public class CpuCoolingActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void device() throws Exception {
        // Frames follow the clock, so the endless scan and snow animations don't keep idle() busy.
        ShadowChoreographer.setPaused(true);
        // KILLED is static, so it is cleared before each test.
        RunningApps.KILLED.clear();
        HostDevice.freshStatics();
        HostDevice.install();
        for (String pkg : HostDevice.APPS) { // a device gives every app an icon
            shadowOf(context.getPackageManager()).setApplicationIcon(pkg, new ColorDrawable(Color.BLUE));
        }
    }

    private CpuCoolingActivity open(Intent intent) {
        return Robolectric.buildActivity(CpuCoolingActivity.class, intent).setup().get();
    }

    private String nextActivity() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // This gives null when no activity was started since the last read, which consumes it.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void coolerListsTheAppsAndStopsTheChosenOnes() {
        // The reminder is posted first so that opening with FROM_NOTIFI can be shown to cancel it.
        CpuCoolerNotification.show(context, "41");
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        CpuCoolingActivity a = open(new Intent(context, CpuCoolingActivity.class).putExtra("FROM_NOTIFI", true));
        assertEquals(0, shadowOf(nm).size());
        runUntil(() -> a.tvCdlpProgress2.length() > 0);
        // HostDevice's 350 tenths is shown as "35", without ".0".
        assertEquals("35", a.tvCdlpProgress2.getText().toString());

        runUntil(() -> a.rlCslPager1.getVisibility() == View.GONE && a.lvCdlp.getChildCount() == 3);
        assertEquals(View.VISIBLE, a.llCslPager2.getVisibility());
        assertEquals("Cool down further: clean 3 running apps", a.tvCdlp2Datasize.getText().toString());
        // All rows start selected. The first click clears them and disables the button; the second
        // selects all again.
        a.cbSelectAll.performClick();
        assertFalse(a.btCdlpCooldownCpu2.isEnabled());
        assertTrue(a.adapter.getSelectedItems().isEmpty());
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); // ButterKnife takes one click per frame
        a.cbSelectAll.performClick();
        assertTrue(a.btCdlpCooldownCpu2.isEnabled());
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        // Tapping the first row deselects it. That leaves two rows, which are stopped as APPS[1]
        // and then APPS[2].
        a.lvCdlp.getChildAt(0).performClick();
        assertEquals(2, a.adapter.getSelectedItems().size());

        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        a.btCdlpCooldownCpu2.performClick();
        assertEquals(View.VISIBLE, a.llCslPager3.getVisibility());
        runUntil(() -> a.viewIconSlidePager3.getChildCount() > 0);
        runUntil(() -> a.mFlRecommend.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.llCslPager3.getVisibility());
        assertEquals(View.VISIBLE, a.llCslPager4.getVisibility());
        assertEquals(Arrays.asList(HostDevice.APPS[1], HostDevice.APPS[2]), RunningApps.KILLED);
        // Cooling stores the time it finished under SP_CPU_IS_OVER.
        assertTrue(ConfigPrefs.getLong(context, "SP_CPU_IS_OVER", 0L) > 0);

        // After cooling, back asks nothing and opens MainActivity.
        a.onBackPressed();
        assertNull(ShadowAlertDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(), nextActivity());
    }

    @Test
    public void cooledRecentlyShowsTheFinishedPageWithTheTemperature() {
        // A finish time from one minute ago opens the finished page.
        ConfigPrefs.putLong(context, "SP_CPU_IS_OVER", System.currentTimeMillis() - 60 * 1000L);
        CpuCoolingActivity a = open(new Intent(context, CpuCoolingActivity.class));
        runUntil(() -> a.rlCslPager1.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, a.llCslPager4.getVisibility());
        assertEquals(View.GONE, a.llCslPager2.getVisibility());
        assertEquals("35 ℃", a.tvCslpPager4.getText().toString());
        assertEquals(context.getString(R.string.your_phone_is_cooled_down), a.tvCslpDesPager4.getText().toString());
    }

    @Test
    public void temperatureTextAndFeverThreshold() {
        // 385 is 38.5 ℃ and is a fever. 380 is 38 ℃, shown as "38", and is not.
        HostDevice.battery(80, 100, 385, 0, BatteryManager.BATTERY_STATUS_DISCHARGING);
        CpuCoolingActivity hot = open(new Intent(context, CpuCoolingActivity.class));
        runUntil(() -> hot.tvCdlpProgress2.length() > 0);
        assertEquals("38.5", hot.tvCdlpProgress2.getText().toString());
        assertEquals(context.getString(R.string.phone_fever), hot.tvCdlpProgressDes.getText().toString());

        HostDevice.battery(80, 100, 380, 0, BatteryManager.BATTERY_STATUS_DISCHARGING);
        CpuCoolingActivity warm = open(new Intent(context, CpuCoolingActivity.class));
        runUntil(() -> warm.tvCdlpProgress2.length() > 0);
        assertEquals("38", warm.tvCdlpProgress2.getText().toString());
        assertFalse(context.getString(R.string.phone_fever).equals(warm.tvCdlpProgressDes.getText().toString()));
    }

    @Test
    public void backAsksToExitUnlessOpenedFromView() {
        CpuCoolingActivity a = open(new Intent(context, CpuCoolingActivity.class));
        a.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The negative button keeps the screen open, so no activity starts.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        runUntil(() -> !dialog.isShowing());
        assertNull(nextActivity());
        // The positive button finishes and opens MainActivity.
        a.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        runUntil(a::isFinishing);
        assertEquals(MainActivity.class.getName(), nextActivity());

        // The last dialog is kept so the "view" screen's back can be checked to show none.
        AlertDialog shown = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // "from" = "view" opens straight on the finished page.
        CpuCoolingActivity view = open(new Intent(context, CpuCoolingActivity.class).putExtra("from", "view"));
        assertEquals(View.VISIBLE, view.llCslPager4.getVisibility());
        runUntil(() -> view.mFlRecommend.getVisibility() == View.VISIBLE);
        ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS); // no scan brings the list page in over it
        assertEquals(View.GONE, view.llCslPager2.getVisibility());
        view.onBackPressed();
        // The same dialog means back showed no new one.
        assertSame(shown, ShadowAlertDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(), nextActivity());
    }
}
