package app.ads;

import android.os.Bundle;
import android.util.Log;

/**
 * Writes each call to logcat at debug level under one tag; logMessage is not overridden and stays
 * silent.
 */
public class FirebaseDebugLogger extends DebugLogger {
    @Override
    public void logBundle(String str, Bundle bundle) {
        Log.d("DebugFireBase", str + "=" + bundle);
    }

    @Override
    public void logParams(String str, String str2, String str3) {
        Log.d("DebugFireBase", str + "=" + str2 + "," + str3);
    }

    @Override
    public void logEntry(String str, String str2) {
        Log.d("DebugFireBase", str + "=" + str2);
    }
}
