/*
 * DebugLogger that writes entries, parameters and Bundles to Logcat under the tag DebugFireBase;
 * logMessage keeps the empty inherited body.
 */
package app.ads;

import android.os.Bundle;
import android.util.Log;

public class FirebaseDebugLogger extends DebugLogger {
    @Override
    public void logBundle(String event, Bundle bundle) {
        Log.d("DebugFireBase", event + "=" + bundle);
    }

    @Override
    public void logParams(String event, String key, String value) {
        Log.d("DebugFireBase", event + "=" + key + "," + value);
    }

    @Override
    public void logEntry(String key, String value) {
        Log.d("DebugFireBase", key + "=" + value);
    }
}
