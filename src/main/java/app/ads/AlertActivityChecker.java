package app.ads;

import android.content.Context;

/**
 * Tells BatteryService whether one of the app's own alert screens is in front, so that no
 * notification is posted over it. The app has no such screen, so nothing is ever showing.
 */
public class AlertActivityChecker {
    private static volatile boolean alertShowing = false;

    /**
     * The context is not read, and nothing shown sets the flag, so this returns false.
     */
    public static boolean isAlertShowing(Context context) {
        return alertShowing;
    }
}
