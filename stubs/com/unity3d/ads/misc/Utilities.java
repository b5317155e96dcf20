package com.unity3d.ads.misc;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Unity Ads' Utilities: runs a task on the main looper.
 */
public class Utilities {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            HANDLER.post(runnable);
        }
    }
}
