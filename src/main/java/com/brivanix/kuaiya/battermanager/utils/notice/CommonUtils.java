/*
 * Resets per-day usage counters stored in ConfigPrefs. The saved count date is compared with
 * today's date as formatted by DateFormats. When that date differs or is missing,
 * resetDailyCountsIfNewDay saves today's date and sets the CPU, memory and junk-clean counters to
 * 0. Later calls on the same formatted day leave the counts untouched.
 */
package com.brivanix.kuaiya.battermanager.utils.notice;

import android.text.TextUtils;

import app.ads.ConfigPrefs;
import app.ads.DateFormats;

public class CommonUtils {

    public static enum InstallDay {
        FIRST, SECOND, OTHER
    }

    /**
     * Returns false while no date is stored, so the first reset below saves one.
     */
    public static boolean isCountDateToday(long timestemp) {
        String dateStr = ConfigPrefs.getString("SP_COUNT_DATE", "");
        if (!TextUtils.isEmpty(dateStr)) {
            return dateStr.equals(DateFormats.formatDate(timestemp));
        } else {
            return false;
        }
    }

    public static void  resetDailyCountsIfNewDay(String from){
        if (!CommonUtils.isCountDateToday(System.currentTimeMillis())) {
            ConfigPrefs.putString("SP_COUNT_DATE", DateFormats.formatDate(System.currentTimeMillis()));
            ConfigPrefs.putInt("SP_CPU_OVER_38_TODAY_COUNT", 0);
            ConfigPrefs.putInt("SP_MEM_OVER_70_TODAY_COUNT", 0);
            ConfigPrefs.putInt("SP_JUNK_CLEANTODAY_COUNT", 0);
        }
    }
}
