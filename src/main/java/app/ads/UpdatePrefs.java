/*
 * Keeps update-prompt bookkeeping in the update_config preferences: the active update id, when it
 * started, and the daily counts and last times for notifications and dialogs. syncUpdateConfig
 * resets these counters when a new update id or a new calendar day is seen, so it should run
 * before canShowNotification. canShowNotification then applies the config's switch, hour, count,
 * interval, day-window and version limits, and recordNotificationShown advances the daily count
 * and last time after a notification is shown.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;
import java.util.Locale;

public class UpdatePrefs {

    /**
     * 根据配置同步本地的更新记录，并在新的一天重置每日计数
     */
    public static void syncUpdateConfig(Context context, GameConfig.UpdateConfig config) {
        SharedPreferences prefs = context.getSharedPreferences("update_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        Calendar cal = Calendar.getInstance();
        // MONTH is zero-based, hence the +1, and zero padding keeps every day key the same length,
        // so a plain string comparison detects a day change.
        String todayDate = String.format(Locale.US, "%04d%02d%02d",
            cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));

        int localUpdateId = prefs.getInt("update_id", 0);
        String localLastDate = prefs.getString("last_date", "");

        // 判断是否是新的 update_id
        if (config.updateId != localUpdateId) {
            // 清空所有上次数据
            editor.putInt("update_id", config.updateId);
            // Marks the start of the maxDays window that canShowNotification measures from.
            editor.putLong("update_start_time", System.currentTimeMillis()); // 记录开始时间
            editor.putString("last_date", todayDate);
            // Zero last times let the interval check pass right after a reset.
            editor.putLong("last_notification_time", 0);
            editor.putLong("last_dialog_time", 0);
            editor.putInt("last_notification_daily_count", 0);
            editor.putInt("last_dialog_daily_count", 0);
            // commit writes synchronously, so the reset is stored before any following read of
            // these preferences.
            editor.commit();
        } else {
            // 相同的 update_id，检查是否是新的一天
            if (!localLastDate.equals(todayDate)) {
                // 新的一天，清空每日计数
                editor.putString("last_date", todayDate);
                // Dialog counters are reset here too, although this class reads only the
                // notification counters.
                editor.putLong("last_notification_time", 0);
                editor.putLong("last_dialog_time", 0);
                editor.putInt("last_notification_daily_count", 0);
                editor.putInt("last_dialog_daily_count", 0);
                editor.commit();
            }
        }
    }

    /**
     * 检查是否可以显示通知栏消息
     */
    public static boolean canShowNotification(Context context, GameConfig.UpdateConfig config) {
        SharedPreferences prefs = context.getSharedPreferences("update_config", Context.MODE_PRIVATE);

        int dailyCount = prefs.getInt("last_notification_daily_count", 0);
        long lastNotificationTime = prefs.getLong("last_notification_time", 0);
        long updateStartTime = prefs.getLong("update_start_time", 0);

        // The checks run in order and the first one that fails returns false; the hour check
        // blocks only before startHour and has no end hour.
        Calendar cal = Calendar.getInstance();

        // 检查开关
        if (config.enabled != 1) {
            return false;
        }

        // 检查时间段
        if (cal.get(Calendar.HOUR_OF_DAY) < config.startHour) {
            return false;
        }

        // 检查次数
        if (dailyCount >= config.dailyLimit) {
            return false;
        }

        // 检查两次通知间隔时间
        if (System.currentTimeMillis() - lastNotificationTime < config.intervalSeconds * 1000) {
            return false;
        }

        // 检查总天数限制
        if (System.currentTimeMillis() - updateStartTime > config.maxDays * 86400L * 1000L) {
            // The window is maxDays times 86,400,000 ms from update_start_time; for example, 3
            // days is 259,200,000 ms, after which no notification is allowed.
            return false;
        }

        // 比较版本号
        int currentVersionCode = AppVersionUtil.getVersionCode(context);
        // Only installs older than the target version qualify, so reaching the target stops
        // notifications.
        if (currentVersionCode >= config.targetVersionCode) {
            return false;
        }

        return true;
    }

    /**
     * 记录通知栏消息显示
     */
    public static void recordNotificationShown(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("update_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        int dailyCount = prefs.getInt("last_notification_daily_count", 0);
        // The count is incremented by reading then writing, and syncUpdateConfig resets it on a
        // new day or a new update id.
        editor.putInt("last_notification_daily_count", dailyCount + 1);
        editor.putLong("last_notification_time", System.currentTimeMillis());
        editor.commit();
    }

}
