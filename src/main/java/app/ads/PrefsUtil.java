/*
 * Typed wrappers over the default SharedPreferences, plus two counters built on them: a running
 * total of full-screen ads shown and a per-day enter count. recordEnter keys each day to a date
 * string in Pacific time. When that string changes it resets the daily count and the hot-start
 * value, and on every call it stamps the enter time.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class PrefsUtil {

    /**
     * Every accessor uses the default preferences of RemoteConfig.getContext(). The put methods use
     * commit(), which writes synchronously and returns whether it succeeded.
     */
    public static int getInt(String key, int defVal) {
        Context context = RemoteConfig.getContext();
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getInt(key, defVal);
    }

    // 保存 int 值
    public static boolean putInt(String key, int val) {
        Context context = RemoteConfig.getContext();
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, val);
        return editor.commit();
    }

    // 读取 string 值
    public static String getString(String key, String defVal) {
        Context context = RemoteConfig.getContext();
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getString(key, defVal);
    }

    // 保存 string 值
    public static boolean putString(String key, String val) {
        Context context = RemoteConfig.getContext();
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, val);
        return editor.commit();
    }

    // 读取 long 值
    public static long getLong(String key, long defVal) {
        Context context = RemoteConfig.getContext();
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getLong(key, defVal);
    }

    // 保存 long 值
    public static boolean putLong(String key, long val) {
        Context context = RemoteConfig.getContext();
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, val);
        return editor.commit();
    }

    // 全屏广告展现总次数
    public static int getTotalFullAdCount () {
        return getInt("total_full_ad_count", 0);
    }

    /**
     * Returns the new total: a stored 4 is written and returned as 5, and with nothing stored the
     * first call gives 1.
     */
    public static int incrementTotalFullAdCount () {
        int totalFullAdCount = getTotalFullAdCount() + 1;
        putInt("total_full_ad_count", totalFullAdCount);
        return totalFullAdCount;
    }

    // 上次进入时间
    public static long getLastEnterTime() {
        return getLong("last_enter_time", 0);
    }
    // 记录一次进入，每日都会初始化
    public static void recordEnter() {
        // The empty default never equals a formatted date, so the first call ever takes the
        // new-day branch.
        String lastDate = getString("last_enter_date", "");
        // The day is read in America/Los_Angeles time, so it rolls over at Pacific midnight rather
        // than the device's local midnight.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("America/Los_Angeles"), Locale.US);
        // Calendar.MONTH is zero-based, hence the +1. Month index 2 and day 5 give "0305" after
        // the four-digit year.
        String currDate = String.format(Locale.US, "%04d%02d%02d",
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
        // On a new day the count restarts at 1, which counts this entry, and current_hot_start
        // goes back to 0; on the same day the count rises by one.
        if (!lastDate.equals(currDate)) {
            putString("last_enter_date",  currDate);
            putInt("current_enter_count", 1);
            putInt("current_hot_start", 0);
        } else {
            int enterCount = getInt("current_enter_count", 0);
            putInt("current_enter_count", enterCount + 1);
        }
        // Written on both branches, so it always holds the latest call's wall-clock time.
        putLong("last_enter_time", System.currentTimeMillis());
        RemoteConfig.getInstance(null).logDebug("lastDate=" + lastDate + ", currDate=" + currDate + ", enterCount=" + getCurrentEnterCount());
    }
    // 当前是第几次进入
    public static int getCurrentEnterCount() {
        return getInt("current_enter_count", 0);
    }
}
