package com.brivanix.kuaiya.battermanager.utils.notice;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ads.ConfigPrefs;
import app.ads.DateFormats;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {
    /**
     * These are the three daily counters the reset covers; each is set and checked together.
     */
    private static final String[] COUNTS =
            {"SP_CPU_OVER_38_TODAY_COUNT", "SP_MEM_OVER_70_TODAY_COUNT", "SP_JUNK_CLEANTODAY_COUNT"};

    private static void counts(int value) {
        for (String key : COUNTS) {
            ConfigPrefs.putInt(key, value);
        }
    }

    private static void assertCounts(int value) {
        for (String key : COUNTS) {
            // The default of -1 makes a removed key fail instead of passing as 0.
            assertEquals(key, value, ConfigPrefs.getInt(key, -1));
        }
    }

    @Test
    public void countersResetOnANewDayOnly() {
        String today = DateFormats.formatDate(System.currentTimeMillis());
        // nothing stored yet: the first day starts
        ConfigPrefs.putString("SP_COUNT_DATE", "");
        counts(3);
        CommonUtils.resetDailyCountsIfNewDay("test");
        assertCounts(0);
        assertEquals(today, ConfigPrefs.getString("SP_COUNT_DATE", ""));
        // same day: kept
        counts(2);
        CommonUtils.resetDailyCountsIfNewDay("test");
        assertCounts(2);
        // a stored earlier day: reset
        ConfigPrefs.putString("SP_COUNT_DATE", DateFormats.formatDate(System.currentTimeMillis() - 86400000L));
        CommonUtils.resetDailyCountsIfNewDay("test");
        assertCounts(0);
        assertEquals(today, ConfigPrefs.getString("SP_COUNT_DATE", ""));
    }
}
