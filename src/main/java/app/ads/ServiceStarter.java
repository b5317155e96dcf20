/*
 * Starts services, deferring some of them on API 26 and above. There a start from an Activity
 * context goes ahead at once, while a start from any other context waits in a static list until
 * startPendingServices runs it. Below API 26 every start is immediate.
 */
package app.ads;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;

// 后台启动服务
public class ServiceStarter {

    /**
     * Shared by the two static synchronized methods, which both lock on the class.
     */
    private static ArrayList<Intent> pendingIntents = new ArrayList<>();

    public synchronized static void addPendingIntent(Intent intent) {
        pendingIntents.add(intent);
    }

    /**
     * Does nothing below API 26. Each queued intent is started once, and a start that throws is
     * only logged, so the queue is always cleared.
     */
    public synchronized static void startPendingServices(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                for (Intent intent: pendingIntents) {
                    Log.d("ServiceUtils", "startService, " + intent);
                    try {
                        context.startService(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                pendingIntents.clear();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    public static void startServiceSafely(Context context, Intent intent) {
        // An exception from an immediate start is dropped without logging.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (context instanceof Activity) {
                    context.startService(intent);
                } else {
                    // Queuing locks on the class, so it cannot interleave with a drain in
                    // startPendingServices.
                    addPendingIntent(intent);
                }
            }
            else {
                context.startService(intent);
            }
        }
        catch (Exception e) {
        }
    }
}
