package app.ads;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.brivanix.kuaiya.battermanager.activity.CpuCoolingActivity;
import com.tools.batterydoctor.R;

/**
 * The CPU temperature warning (id 500, one of those BatteryService cancels). A tap opens the CPU
 * cooler with FROM_NOTIFI, which cancels the notification.
 */
public class CpuCoolerNotification {
    static final int ID = 500;
    static final String CHANNEL_ID = "reminders";

    public static void show(Context context, String celsius) {
        Intent intent = new Intent(context, CpuCoolingActivity.class);
        post(context, ID, intent, context.getString(R.string.notify_cpu_title, celsius),
                context.getString(R.string.notify_cpu_text));
    }

    public static void cancel(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(ID);
        }
    }

    /**
     * Posts a reminder under the given id whose tap starts the screen with FROM_NOTIFI=true. The
     * reminders share one channel from API 26.
     */
    static void post(Context context, int id, Intent target, String title, String text) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        // The extra tells the opened screen it came from a notification.
        target.putExtra("FROM_NOTIFI", true);
        // NEW_TASK lets the screen start outside any existing activity. CLEAR_TOP removes screens
        // stacked above an open copy of it.
        target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= 23) {
            // FLAG_IMMUTABLE exists from API 23, and newer Android rejects PendingIntents that
            // have no mutability flag.
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        // The notification id also serves as the request code, so each reminder gets its own
        // PendingIntent. UPDATE_CURRENT then refreshes only that one's extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, target, flags);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            // Creating a channel that already exists only updates it, so this runs on every post.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.notify_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        // Auto-cancel removes the notification once it is tapped.
        builder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        // Posting again under the same id replaces the earlier reminder rather than adding one.
        manager.notify(id, builder.build());
    }
}
