/*
 * Writes debug messages to the Android error log only while debugEnabled is set.
 */
package app.ads;

import android.util.Log;

public class DebugLog {
    public static boolean debugEnabled;

    public static void debugLog(String message) {
        if (!debugEnabled) {
            return;
        }
        Log.e("LogUtil", "Log---------------->" + message);
    }
}
