package app.ads;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Day-level date helpers for the daily counters and the "done today" checks.
 */
public class DateFormats {

    /**
     * The local calendar day of the time, as "yyyy-MM-dd".
     */
    public static String formatDate(long timeMillis) {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe.
        // Locale.US keeps ASCII digits, and the default time zone applies.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(timeMillis));
    }

    /**
     * True when the time falls on today's local calendar day.
     */
    public static boolean isSameDay(long timeMillis) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timeMillis);
        Calendar now = Calendar.getInstance();
        // This compares year and day-of-year in the default time zone, so 23:59 and 00:01 fall on
        // different days.
        return then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }
}
