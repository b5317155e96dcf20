package com.brivanix.kuaiya.battermanager.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

/**
 * The hand-off between the boost flow in OverHeatUtils and the accessibility work: the flow
 * registers a receiver for this action and switches the work on while it runs.
 */
public class PowerBatteryAccessibilityService {
    public static final String ACTION_CALLBACK = "com.brivanix.kuaiya.battermanager.POWER_BATTERY_ACCESSIBILITY";

    /**
     * Volatile so that a value set on one thread is seen by reads on other threads.
     */
    private static volatile boolean canDo = false;

    public static void registerCallback(Context context, BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter(ACTION_CALLBACK);
        // From Android 13 a runtime receiver must state whether it is exported; not exported keeps
        // broadcasts from other apps out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    public static void unregisterCallback(Context context, BroadcastReceiver receiver) {
        // Unregistering a receiver that is not registered throws IllegalArgumentException;
        // catching it lets this be called more than once.
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            // not registered
        }
    }

    public static void setCanDo(Context context, boolean value) {
        canDo = value;
    }
}
