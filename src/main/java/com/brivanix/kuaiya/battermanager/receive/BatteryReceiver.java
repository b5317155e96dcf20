package com.brivanix.kuaiya.battermanager.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.ads.BatteryMonitor;

/**
 * Starts the battery service for any broadcast it receives; the action is not checked, so every
 * action routed here has the same effect.
 */
public class BatteryReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        BatteryMonitor.startBatteryService(context);
    }

}
