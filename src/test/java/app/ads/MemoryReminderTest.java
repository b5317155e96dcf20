package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Calendar;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class MemoryReminderTest {
    private final TimeZone zone = TimeZone.getDefault();
    private Context app;
    private ShadowNotificationManager notifications;

    /** A zone where it is now 16:xx, inside the junk reminder's hours. */
    @Before
    public void setUp() {
        // The offset that makes local time 16:xx. With UTC at 20, (16 - 20) mod 24 = 20, which is
        // past +14 and so used as -4, giving "GMT-04:00".
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        int offset = ((16 - utcHour) % 24 + 24) % 24;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset > 14 ? offset - 24 : offset)));
        app = RuntimeEnvironment.getApplication();
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // An old count date, so the daily junk count starts again and reaches 1 after one
        // reminder.
        ConfigPrefs.putString("SP_COUNT_DATE", "2000-01-01");
        for (String key : new String[]{"sp_is_junk_reminder", "sp_is_ram_reminder"}) {
            ConfigPrefs.putBoolean(key, true);
        }
        // Zeroed, so no earlier clean or shown notification holds the reminders back.
        for (String key : new String[]{"SP_CLEAN_IS_OVER", "SP_OPTIMIZE_IS_OVER", "SP_CPU_IS_OVER",
                "SP_OPTIMIZE_NOTIFICATION_SHOW_TIME"}) {
            ConfigPrefs.putLong(key, 0L);
        }
    }

    /**
     * The default zone is JVM-wide, so it is restored for later tests.
     */
    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    private void memoryInUse(int percent) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // Free memory as the unused share of the total: at 60% in use, 40% is free.
        info.availMem = SystemInfoUtils.getTotalMemory(app) * (100 - percent) / 100;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
    }

    @Test
    public void remindsOfJunkOnceADayAndOfMemoryOverItsThreshold() {
        memoryInUse(60);
        new MemoryReminder.ReminderTask(app).run();
        // At 60% only the junk reminder, 503, shows; the memory one, 501, needs more.
        assertNotNull(notifications.getNotification(503));
        assertNull(notifications.getNotification(501));
        assertEquals(1, ConfigPrefs.getInt("SP_JUNK_CLEANTODAY_COUNT", 0));

        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        memoryInUse(80);
        new MemoryReminder.ReminderTask(app).run();
        // Junk was already reminded today, so 80% brings only the memory reminder.
        assertNull(notifications.getNotification(503));
        assertEquals("Memory usage is 80%", notifications.getNotification(501).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void switchedOffRemindersStayQuiet() {
        ConfigPrefs.putBoolean("sp_is_junk_reminder", false);
        ConfigPrefs.putBoolean("sp_is_ram_reminder", false);
        memoryInUse(80);
        new MemoryReminder.ReminderTask(app).run();
        assertEquals(0, notifications.size());
        ConfigPrefs.putBoolean("sp_is_junk_reminder", true);
        ConfigPrefs.putBoolean("sp_is_ram_reminder", true);

        // the reminder the switch held back did not use up the day's one
        new MemoryReminder.ReminderTask(app).run();
        assertNotNull(notifications.getNotification(503));
    }
}
