/*
 * Static helpers that log a stat through AccessibilityLogger. The key is the category and id
 * joined by an underscore, so category "a" and id "b" give "a_b". recordStat also passes the name.
 */
package app.ads;

import com.brivanix.kuaiya.battermanager.app.MainApplication;

public class StatsReporter {

    public static void recordStat(String category, String id, String name) {
        AccessibilityLogger.getInstance(MainApplication.getAppContext())
                .logParams(category + "_" + id, id, name);
    }
    public static void removeStat(String category, String id) {
        AccessibilityLogger.getInstance(MainApplication.getAppContext())
                .logEntry(category + "_" + id, id);
    }
}
