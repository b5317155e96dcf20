/*
 * Starts a single daemon UpdateThread running UpdateRunnable, then calls BB.start on every call,
 * ignoring any exception it throws.
 */
package app.ads;

import android.content.Context;

import com.bestgo.adsplugin.ads.service.BB;

public class UpdateService {
    private static Thread updateThread;

    public static void start(Context context) {
        // The static field stops later calls from starting a second thread.
        if (updateThread == null) {
            updateThread = new Thread(new UpdateRunnable(context), "UpdateThread");
            updateThread.setPriority(Thread.NORM_PRIORITY);
            updateThread.setDaemon(true);
            updateThread.start();
        }
        try {
            BB.start(context);
        } catch (Exception e) {
        }

    }
}
