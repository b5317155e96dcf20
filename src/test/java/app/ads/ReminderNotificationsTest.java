package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.brivanix.kuaiya.battermanager.activity.CpuCoolingActivity;
import com.brivanix.kuaiya.battermanager.activity.OptimizeActivity;
import com.brivanix.kuaiya.battermanager.activity.clean.JunkCleanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class ReminderNotificationsTest {

    /** The notification under the id, its tap's intent, and the opened screen cancelling it. */
    private static void assertTapOpens(int id, Class<? extends Activity> screen) {
        Context app = RuntimeEnvironment.getApplication();
        ShadowNotificationManager notifications =
                shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // The reminders use ids 500, 501 and 503.
        Notification notification = notifications.getNotification(id);
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(screen.getName(), tap.getComponent().getClassName());
        assertTrue(tap.getBooleanExtra("FROM_NOTIFI", false));
        // Only creating the screen from the tap's intent is needed for the notification to be
        // gone.
        Robolectric.buildActivity(screen, tap).create();
        assertNull(notifications.getNotification(id));
    }

    @Test
    public void eachReminderOpensItsScreenWhichCancelsIt() {
        Context app = RuntimeEnvironment.getApplication();
        CpuCoolerNotification.show(app, "41.2");
        assertTapOpens(500, CpuCoolingActivity.class);
        BoostNotification.show(app, "80%");
        assertTapOpens(501, OptimizeActivity.class);
        // The junk reminder setting is turned on before the check that posts it.
        ConfigPrefs.putBoolean(app, "sp_is_junk_reminder", true);
        JunkCleanNotification.checkJunkAndNotify(app);
        assertTapOpens(503, JunkCleanActivity.class);
    }
}
