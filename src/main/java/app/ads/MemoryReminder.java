/*
 * Runs a check once a minute on a single-thread scheduler, and that check may post a junk-clean
 * notice and a memory boost notice. start leads to restartScheduler, which schedules ReminderTask.
 * On each run, ReminderTask reads the interval and daily cap from RemoteConfig and compares
 * timestamps and daily counters in ConfigPrefs. Only when time since install, hour of day, the
 * elapsed gaps and the memory use all pass does it call showReminder. The scheduler and the task
 * are static and shared by all callers.
 */
package app.ads;

import android.content.Context;

import com.brivanix.kuaiya.battermanager.app.MainApplication;
import com.brivanix.kuaiya.battermanager.utils.notice.CommonUtils;
import com.facebook.FacebookSdk;

import java.util.Calendar;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class MemoryReminder {
    private static ScheduledExecutorService scheduler;
    private static ReminderTask reminderTask;

    public static void start(Context context) {
        scheduleCheck(context);
    }

    private static void scheduleCheck(Context context) {
        restartScheduler(context);
    }

    /**
     * Synchronized so that concurrent start calls cannot both create schedulers. Any running
     * scheduler is stopped with shutdownNow before a new one is made, so repeated start calls do
     * not stack several minute-by-minute checks.
     */
    private static synchronized void restartScheduler(Context context) {
        if (scheduler != null && !scheduler.isShutdown()) {
            scheduler.shutdownNow();
            scheduler = null;
        }
        if (scheduler == null || scheduler.isShutdown()) {
            scheduler = Executors.newScheduledThreadPool(1);
        }
        // The task is built only once and then reused, so it keeps the Context from the first
        // start call.
        if(reminderTask == null) {
            reminderTask = new ReminderTask(context);
        }
        if(scheduler != null && !scheduler.isTerminated()) {
            // The first check runs immediately, then once a minute at a fixed rate.
            scheduler.scheduleAtFixedRate(reminderTask, 0, 1, TimeUnit.MINUTES);
        }
    }

    private static void showReminder(Context context, int memoryUsage, int memoryOver70Count) {
        // Usage at or below 70 is raised to 73 before display. For example, a measured 69 that
        // passed the 68 threshold is shown as "73%".
        if (memoryUsage <= 70) {
            memoryUsage = 73;
        }
        // When the user preference is off, this returns before the show time and the daily count
        // are recorded, so the daily cap is not used up.
        if(!ConfigPrefs.getBoolean("sp_is_ram_reminder", true)){
           return;
        }
        BoostNotification.show(MainApplication.getAppContext(), memoryUsage + "%");
        ConfigPrefs.putLong("SP_OPTIMIZE_NOTIFICATION_SHOW_TIME", System.currentTimeMillis());
        ConfigPrefs.incrementCount("SP_MEM_OVER_70_TODAY_COUNT");
    }

    private static int getMemoryUsagePercent() {
        long mTotalMem = SystemInfoUtils.getTotalMemory(FacebookSdk.getApplicationContext());
        long mAvailMem = SystemInfoUtils.getAvailMemory(FacebookSdk.getApplicationContext());
        // Integer percentage of used memory: total 4000 and available 1000 give 3000*100/4000 =
        // 75. Total and available only need to be in the same unit.
        long mUsedMem = (mTotalMem - mAvailMem) * 100L;
        int memUsage = 0;
        try {
            // A total of 0 makes the long division throw ArithmeticException. The catch then
            // leaves the result at 0, which is below every threshold.
            memUsage = (int) (mUsedMem / mTotalMem);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return memUsage;
    }

    static class ReminderTask implements Runnable {
        private Context context;

        public ReminderTask(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            long interval;
            CommonUtils.resetDailyCountsIfNewDay("内存清理帮助类");
            int notificationInterval = 30;
            try {
                String intervalStr = RemoteConfig.getInstance(FacebookSdk.getApplicationContext()).getString("notification_interval", "30");
                notificationInterval = Integer.parseInt(intervalStr);
            } catch (Exception e) {
            }
            // With the default of 30, the interval is 1,800,000 ms. A value that does not parse
            // keeps 30.
            interval = notificationInterval * 60 * 1000;
            long installedTime = System.currentTimeMillis() - MainApplication.installTime;
            // Nothing is shown until one interval has passed since install.
            if (installedTime < interval) {
                return;
            }
            int hh = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            // The junk notice is tried only from 14:00 up to, but not including, 20:00, only when
            // none was counted today, and only when the last clean is older than one interval.
            // Incrementing the count then blocks further junk notices until the count is cleared.
            if (hh >= 14 && hh < 20) {
                int junkCleanTodayCount = ConfigPrefs.getInt(MainApplication.getAppContext(), "SP_JUNK_CLEANTODAY_COUNT", 0);
                if (junkCleanTodayCount == 0) {
                    long cleanIntervalTime = System.currentTimeMillis() - ConfigPrefs.getLong(context, "SP_CLEAN_IS_OVER", 0L);
                    if (cleanIntervalTime > interval) {
                        boolean junkCleanEnabled = RemoteConfig.getInstance(FacebookSdk.getApplicationContext()).isJunkCleanNotifyEnabled();
                        if (junkCleanEnabled && ConfigPrefs.getBoolean(context, "sp_is_junk_reminder", true)) {
                            JunkCleanNotification.checkJunkAndNotify(FacebookSdk.getApplicationContext());
                            ConfigPrefs.incrementCount("SP_JUNK_CLEANTODAY_COUNT");
                        }
                    }
                }
            }

            // memoryReminderDailyLimit is the daily cap on memory reminders. Remote
            // "boost_count" defaults to 1000, but stays 1 if the value fails to parse.
            MainApplication.memoryReminderDailyLimit = 1;
            try {
                MainApplication.memoryReminderDailyLimit = Integer.parseInt(RemoteConfig.getInstance(FacebookSdk.getApplicationContext()).getString("boost_count", "1000"));
            } catch (Exception e) {
            }

            int memoryUsage = getMemoryUsagePercent();
            int memoryOver70Count = ConfigPrefs.getInt("SP_MEM_OVER_70_TODAY_COUNT", 0);
            // Once today's reminder count reaches the cap, this run ends without a memory notice.
            if (memoryOver70Count < MainApplication.memoryReminderDailyLimit) {

                // Each of the three gaps below must be at least one interval. A missing timestamp
                // reads as 0, so it always passes.
                long optimizeIntervalTime = System.currentTimeMillis() - ConfigPrefs.getLong(context, "SP_OPTIMIZE_IS_OVER", 0L);
                if (optimizeIntervalTime < interval) {
                    return;
                }

                long cpuIntervalTime = System.currentTimeMillis() - ConfigPrefs.getLong(context, "SP_CPU_IS_OVER", 0L);
                if (cpuIntervalTime < interval) {
                    return;
                }
                long timeNotificationGap = System.currentTimeMillis() - ConfigPrefs.getLong(context, "SP_OPTIMIZE_NOTIFICATION_SHOW_TIME", 0L);
                if (timeNotificationGap < interval) {
                    return;
                }
                // The threshold is 68 for the first three reminders of the day (count 0 to 2) and
                // 70 after that. For example, usage of 69 with count 1 shows a reminder, but with
                // count 3 it does not.
                int limit = memoryOver70Count > 2 ? 70 : 68;
                if (memoryUsage > limit) {
                    showReminder(context, memoryUsage, memoryOver70Count);
                }
                return;
            }
        }
    }

}
