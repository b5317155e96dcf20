package com.brivanix.kuaiya.battermanager.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Process;

import com.brivanix.kuaiya.battermanager.HostDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.ads.AppSettings;

/** Smart mode at run time: each battery broadcast to BatteryService applies the low or the high mode by level. */
@RunWith(RobolectricTestRunner.class)
public class SmartModeTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void battery(int level) {
        // Only the level varies between calls. Idling the main looper lets BatteryService handle
        // the broadcast before the next assertion.
        HostDevice.battery(level, 100, 300, 0, BatteryManager.BATTERY_STATUS_DISCHARGING);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void batteryBroadcastsApplyTheLowOrHighModeByLevelWhileSmartPowerIsOn() {
        HostDevice.install();
        // The usage-stats app op is granted before the service starts.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        AppSettings.setSmartPowerEnable(app, true);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        Robolectric.buildService(BatteryService.class).create();
        // This runs whatever the service posted while being created, before the first battery
        // change.
        ShadowLooper.idleMainLooper();

        battery(20); // below 30 %: smart mode -5, Wi-Fi off
        assertFalse(wifi.isWifiEnabled());
        battery(80); // general mode -3, Wi-Fi on
        assertTrue(wifi.isWifiEnabled());

        // With smart power off, a low level changes nothing: Wi-Fi stays on and the ringer mode
        // just set stays normal.
        AppSettings.setSmartPowerEnable(app, false);
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        battery(20);
        assertTrue(wifi.isWifiEnabled());
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
    }
}
