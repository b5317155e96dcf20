package com.brivanix.kuaiya.battermanager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.brivanix.kuaiya.battermanager.HostDevice;
import com.brivanix.kuaiya.battermanager.activity.csr.RankListActivity;
import com.brivanix.kuaiya.battermanager.bean.data.BatterySipper;
import com.brivanix.kuaiya.battermanager.bean.data.OverHeatUtils;
import com.brivanix.kuaiya.battermanager.fragment.tvc.BatteryCenterFragment;
import com.tools.batterydoctor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.ads.AppSettings;
import app.ads.BatteryMonitor;

@RunWith(RobolectricTestRunner.class)
public class TVCActivityTest {

    private static String text(TVCActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void batteryCenterShowsTheBroadcastFiguresAndOpensTheRank() throws Exception {
        HostDevice.install();
        // The app's own battery-data loader (an AsyncTask) stores its figures first.
        CountDownLatch loaded = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(loaded::countDown);
        loaded.await(20, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        AppSettings.setBatteryDetails(RuntimeEnvironment.getApplication(),
                "{\"batterymAH\":\"3000\",\"standbytime\":\"400\",\"talktime\":\"20\",\"internet\":\"10\","
                        + "\"music\":\"50\",\"video\":\"8\"}");
        BatterySipper mail = new BatterySipper(RuntimeEnvironment.getApplication(), HostDevice.APPS[0], 5);
        mail.setPercent(62.5);
        OverHeatUtils.batterySippers = new ArrayList<>(Arrays.asList(mail));
        // Level 50 of 100, temperature 315 shown as 31.5 ℃, charging on AC.
        HostDevice.battery(50, 100, 315, BatteryManager.BATTERY_PLUGGED_AC, BatteryManager.BATTERY_STATUS_CHARGING);
        TVCActivity activity = Robolectric.buildActivity(TVCActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Good", text(activity, R.id.txthealth));
        assertEquals("3000mAH", text(activity, R.id.txtfullpower));
        // 3000 mAh at 50 % is 1500 mAh.
        assertEquals("1500mAH", text(activity, R.id.txtcrntbattery));
        assertEquals("31.5\u2103", text(activity, R.id.txttemperature));
        assertEquals("4100mV", text(activity, R.id.txtvoltage));
        assertEquals("Li-ion", text(activity, R.id.txttechonlogy));
        assertEquals("Charging", text(activity, R.id.txtstatus));
        assertEquals("AC", text(activity, R.id.txtplugged));
        // usage times are the stored hours scaled by the level
        assertEquals("200 h", text(activity, R.id.txtstandby));
        // Talk 20, internet 10, music 50 and video 8 stored hours halve to 10, 5, 25 and 4.
        assertEquals("10 h", text(activity, R.id.txtphone));
        assertEquals("5 h", text(activity, R.id.txtNetwork));
        assertEquals("25 h", text(activity, R.id.txtMusic));
        assertEquals("4 h", text(activity, R.id.txtVideo));
        // The sipper's percent is shown with two decimals: 62.5 becomes "62.50%".
        assertEquals("62.50%", text(activity, R.id.tv_usage));

        activity.findViewById(R.id.ll_to_rank_list).performClick();
        assertEquals(RankListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Back goes to MainActivity and finishes this screen.
        activity.onBackPressed();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void usagePanelRecreatedByTheFrameworkListsTheApps() {
        HostDevice.install();
        BatterySipper mail = new BatterySipper(RuntimeEnvironment.getApplication(), HostDevice.APPS[0], 5);
        mail.setPercent(62.5);
        OverHeatUtils.batterySippers = new ArrayList<>(Arrays.asList(mail));
        TVCActivity activity = Robolectric.buildActivity(TVCActivity.class).setup().get();
        // The panel is built from its class name and arguments, as the framework does when it
        // recreates a fragment, here on page 3.
        Bundle page = new Bundle();
        page.putInt("current_page", 3);
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fl_app_usage,
                Fragment.instantiate(activity, BatteryCenterFragment.class.getName(), page)).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("62.50%", text(activity, R.id.tv_usage));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void largeScreenLabelsTakeTheLargeTextSizeOnce() {
        HostDevice.install();
        // deviceSizeFlag is static, so it is reset in finally to keep the large size out of other
        // tests.
        BatteryMonitor.deviceSizeFlag = 4;
        try {
            TVCActivity activity = Robolectric.buildActivity(TVCActivity.class).setup().get();
            float size = activity.getResources().getDimension(R.dimen.text18size);
            // Label and value both take text18size. Equal sizes show it was applied once, not
            // scaled twice.
            assertEquals(size, ((TextView) activity.findViewById(R.id.lblhealth)).getTextSize(), 0.01f);
            assertEquals(size, ((TextView) activity.findViewById(R.id.txtstandby)).getTextSize(), 0.01f);
        } finally {
            BatteryMonitor.deviceSizeFlag = 0;
        }
    }
}
