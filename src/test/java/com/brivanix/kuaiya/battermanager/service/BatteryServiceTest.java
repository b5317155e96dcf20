package com.brivanix.kuaiya.battermanager.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;

import com.brivanix.kuaiya.battermanager.HostDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

import app.ads.BatteryMonitor;
import app.ads.ConfigPrefs;

@RunWith(RobolectricTestRunner.class)
public class BatteryServiceTest {
    private static final int CHARGING = BatteryManager.BATTERY_STATUS_CHARGING;
    private static final int USB = BatteryManager.BATTERY_PLUGGED_USB;

    private Context app;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // Each test starts with the reminder on and no overheat notice counted today.
        ConfigPrefs.putBoolean(app, "sp_is_cpu_reminder", true);
        ConfigPrefs.putInt(app, "SP_CPU_OVER_38_TODAY_COUNT", 0);
    }

    private void battery(int level, int scale, int temperature) {
        HostDevice.battery(level, scale, temperature, USB, CHARGING);
        // Idling delivers the battery broadcast to the receiver the service registered.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean wifiOn() {
        return ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled();
    }

    @Test
    public void batteryBroadcastKeepsStatusChargeFiguresAndSmartMode() {
        Robolectric.buildService(BatteryService.class).create();
        battery(20, 50, 300);
        battery(20, 50, 300);
        assertEquals(20, BatteryMonitor.batteryInfo.getLevel());
        assertEquals(50, BatteryMonitor.batteryInfo.getScale());
        assertEquals(300, BatteryMonitor.batteryInfo.getTemperature());
        assertEquals(CHARGING, BatteryMonitor.batteryInfo.getStatus());
        // 20 of 50 is 40%, recorded when charging starts
        assertEquals(40, ConfigPrefs.getInt(app, "chargeBeginLevel", -1));
        // smart power: 40% is not below 30, so the higher mode (-3, Wi-Fi on); 14 of 50 is 28%,
        // so the lower mode (-5, Wi-Fi off)
        assertTrue(wifiOn());
        battery(14, 50, 300);
        assertFalse(wifiOn());
    }

    @Test
    public void aChargeThatReachesFullRecordsWhenItDid() {
        Robolectric.buildService(BatteryService.class).create();
        battery(20, 50, 300);
        battery(30, 50, 300);
        for (int i = 0; i < 2; i++) {
            HostDevice.battery(50, 50, 300, USB, BatteryManager.BATTERY_STATUS_FULL);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // chargFull holds a time, so any positive value shows that the full charge was recorded.
        assertTrue(ConfigPrefs.getLong("chargFull", 0L) > 0);
    }

    @Test
    public void overheatNoticeFollowsThresholdDailyCapAndSwitch() {
        ServiceController<BatteryService> service = Robolectric.buildService(BatteryService.class).create();
        // Temperature is in tenths of °C: 349 is 34.9 °C and gives no notice, while 350 is 35.0 °C
        // and gives notice 500.
        battery(80, 100, 349);
        assertNull(notifications.getNotification(500));
        battery(80, 100, 350);
        assertNotNull(notifications.getNotification(500));
        assertEquals(1, ConfigPrefs.getInt(app, "SP_CPU_OVER_38_TODAY_COUNT", 0));
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // With one notice counted today, even 42.0 °C posts no other.
        battery(80, 100, 420);
        assertNull(notifications.getNotification(500));

        ConfigPrefs.putInt(app, "SP_CPU_OVER_38_TODAY_COUNT", 0);
        ConfigPrefs.putBoolean(app, "sp_is_cpu_reminder", false);
        // With the count reset but the switch off, no notice is posted.
        battery(80, 100, 420);
        assertNull(notifications.getNotification(500));
        ConfigPrefs.putBoolean(app, "sp_is_cpu_reminder", true);

        // a destroyed service handles no more broadcasts
        service.destroy();
        // The destroyed service no longer receives battery broadcasts.
        battery(80, 100, 420);
        assertNull(notifications.getNotification(500));
    }
}
