package com.brivanix.kuaiya.battermanager.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Forwards the three time broadcasts to the listener. Any other action, a null action or a null
 * listener results in nothing being done.
 */
public class TimeReceiver extends BroadcastReceiver {
    public interface TimeListener {
        void onTimeTick();

        void onTimeSet();

        void onTimezoneChanged();
    }

    private TimeListener listener;

    public void setListener(TimeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // ACTION_TIME_TICK is only delivered to receivers registered at runtime, not to ones
        // declared in the manifest.
        if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
            if (listener != null) {
                listener.onTimeTick();
            }
        } else if (Intent.ACTION_TIME_CHANGED.equals(intent.getAction())) {
            if (listener != null) {
                listener.onTimeSet();
            }
        } else if (Intent.ACTION_TIMEZONE_CHANGED.equals(intent.getAction())) {
            if (listener != null) {
                listener.onTimezoneChanged();
            }
        }
    }
}
