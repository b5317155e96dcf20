package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    private static final String UPDATE = "update_prompt";

    @Test
    public void loadConfigBuildsTheSlotsFromTheStoreAndRefreshRereadsIt() throws Exception {
        // The store starts with the given section and value pairs, read back through getString.
        Context context = FreshProcess.start("admob_full", "{0=full-a}", "clean_count", "250");
        RemoteConfig config = RemoteConfig.getInstance(context);
        config.loadConfig();
        config.syncConfig();
        // Ad loads finish on the main looper, so it is run before asserting.
        ShadowLooper.idleMainLooper();

        assertEquals("250", config.getString("clean_count", "1000"));
        // A missing key gives back the default passed in.
        assertEquals("30", config.getString("notification_interval", "30"));
        assertTrue(config.isFullAdLoaded(ScanFlags.ADMOB));
        // Without an admob_native section, no native ad loads.
        assertFalse(config.isNativeAdLoaded(0, ScanFlags.ADMOB));

        // Adding the section and refreshing lets the native ad load, and the full ad stays loaded.
        FreshProcess.store(context, "admob_native", "{0=feed-a}");
        config.refresh();
        config.loadNativeAd(0, ScanFlags.ADMOB);
        ShadowLooper.idleMainLooper();
        assertTrue(config.isNativeAdLoaded(0, ScanFlags.ADMOB));
        assertTrue(config.isFullAdLoaded(ScanFlags.ADMOB));
    }

    @Test
    public void updatePromptIsPostedWhenTheConfigLoads() throws Exception {
        Context context = FreshProcess.start(UPDATE,
                "{update_id=1}{enabled=1}{start_hour=0}{daily_limit=2}{interval_seconds=3600}{max_days=7}{target_version_code=2}");
        RemoteConfig.getInstance(context).loadConfig();
        // The prompt is posted from another thread; join waits at most 5 s for it.
        FreshProcess.updateThread().join(5000);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void updatePromptKeepsToTheTargetHoursDailyAndIntervalLimits() throws Exception {
        Context context = FreshProcess.start();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // installed versionCode is 1: a target of 1 is reached, an hour of 24 never comes
        assertEquals(0, prompts(context, manager, "{update_id=1}{enabled=1}{daily_limit=5}{max_days=7}{target_version_code=1}"));
        // An hour of 24 never comes, as the comment above says.
        assertEquals(0, prompts(context, manager, "{update_id=2}{enabled=1}{start_hour=24}{daily_limit=5}{max_days=7}{target_version_code=2}"));
        // a new campaign shows once, then waits out its interval
        assertEquals(1, prompts(context, manager, "{update_id=3}{enabled=1}{daily_limit=5}{interval_seconds=3600}{max_days=7}{target_version_code=2}"));
        // without an interval the daily limit stops it
        assertEquals(2, prompts(context, manager, "{update_id=4}{enabled=1}{daily_limit=2}{max_days=7}{target_version_code=2}"));
    }

    /** Writes the update section, then runs the update check three times; returns the prompts posted. */
    private static int prompts(Context context, NotificationManager manager, String section) throws Exception {
        // Each section gets a new update_id, so it is a new campaign.
        FreshProcess.store(context, UPDATE, section);
        RemoteConfig.getInstance(context).refresh();
        int shown = 0;
        for (int i = 0; i < 3; i++) {
            // Cancelling first means each run counts only the prompt it posts itself.
            manager.cancelAll();
            new UpdateRunnable(context).run();
            shown += shadowOf(manager).getAllNotifications().size();
        }
        return shown;
    }
}
