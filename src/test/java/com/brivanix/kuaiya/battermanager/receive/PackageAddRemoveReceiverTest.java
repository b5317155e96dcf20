package com.brivanix.kuaiya.battermanager.receive;

import static com.brivanix.kuaiya.battermanager.HostStorage.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.brivanix.kuaiya.battermanager.HostDevice;
import com.brivanix.kuaiya.battermanager.HostStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

import app.ads.ConfigPrefs;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostStorage.class)
public class PackageAddRemoveReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The system hands the broadcast to the receivers the manifest registers for it. */
    private void uninstall(String pkg, boolean replacing) {
        Intent intent = new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + pkg))
                .putExtra(Intent.EXTRA_REPLACING, replacing);
        // Exactly one receiver in the manifest takes this intent, and it is called directly as the
        // system would.
        List<BroadcastReceiver> receivers = shadowOf(app).getReceiversForIntent(intent);
        assertEquals(1, receivers.size());
        receivers.get(0).onReceive(app, intent);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void anUninstallNotifiesOfJunkUnderItsSwitchAndCaps() throws Exception {
        // Fresh statics keep counters and switches from earlier tests out of this one.
        HostDevice.freshStatics();
        HostDevice.install();
        ShadowNotificationManager notes = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // The package is removed before the broadcast, as on a device.
        shadowOf(app.getPackageManager()).removePackage(HostDevice.APPS[1]);
        uninstall(HostDevice.APPS[1], false);
        // The notice is awaited instead of being asserted at once.
        until(() -> notes.size() == 1);
        // Each notice adds one to the day's count.
        assertEquals(1, ConfigPrefs.getInt("SP_JUNK_CLEANTODAY_COUNT", 0));
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();

        uninstall(HostDevice.APPS[1], true);                   // an update, not an uninstall
        ConfigPrefs.putBoolean(app, "sp_is_junk_reminder", false);
        uninstall(HostDevice.APPS[1], false);                  // the switch is off
        ConfigPrefs.putBoolean(app, "sp_is_junk_reminder", true);
        ConfigPrefs.putLong("SP_CLEAN_IS_OVER", System.currentTimeMillis());
        uninstall(HostDevice.APPS[1], false);                  // cleaned minutes ago
        ConfigPrefs.putLong("SP_CLEAN_IS_OVER", 0L);
        ConfigPrefs.putInt("SP_JUNK_CLEANTODAY_COUNT", 1000);
        uninstall(HostDevice.APPS[1], false);                  // the day's cap is reached
        // Idling one second lets any delayed notice post. None of the four cases above may post
        // one, and the count stays at the cap.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(0, notes.size());
        assertEquals(1000, ConfigPrefs.getInt("SP_JUNK_CLEANTODAY_COUNT", 0));
    }
}
