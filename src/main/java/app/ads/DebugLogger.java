package app.ads;

import android.os.Bundle;

/**
 * Every hook is an empty default, so a subclass overrides only the calls it wants logged.
 */
public abstract class DebugLogger {
    public void logEntry(String str, String str2) {
    }

    public void logMessage(String str, String str2) {
    }

    public void logParams(String str, String str2, String str3) {
    }

    public void logBundle(String str, Bundle bundle) {
    }
}
