package com.bestgo.adsplugin.ads.service;

import android.content.Context;

/**
 * Stand-in for the bestgo ad plugin's background service starter: the plugin's service is not
 * rebuilt, so starting it does nothing.
 */
public class BB {
    public static void start(Context context) {
    }
}
