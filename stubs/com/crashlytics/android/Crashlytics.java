/*
 * Stand-in for Crashlytics (com.crashlytics.sdk.android:crashlytics), which no registry here
 * serves: logged exceptions go to logcat instead of a crash server.
 */
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    public Crashlytics() {
    }

    public static void logException(Throwable throwable) {
        // This only writes to logcat; Crashlytics itself records the exception as a non-fatal for
        // upload.
        Log.e("Crashlytics", "non-fatal exception", throwable);
    }
}
