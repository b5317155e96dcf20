/*
 * Base for debug logging of entries, messages, event parameters and Bundles; every method is an
 * empty default to override.
 */
package app.ads;

import android.os.Bundle;

public abstract class DebugLogger {
    public void logEntry(String key, String value) {
    }

    public void logMessage(String name, String value) {
    }

    public void logParams(String event, String key, String value) {
    }

    public void logBundle(String event, Bundle bundle) {
    }
}
