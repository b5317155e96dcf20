package app.ads;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.tools.batterydoctor.R;

/**
 * Update prompt: syncs the throttle state with the config's update section, and posts a
 * notification that opens the app's store page when the throttle allows it.
 */
public class UpdateRunnable implements Runnable {
    private static final String CHANNEL_ID = "update";
    private static final int NOTIFICATION_ID = 10010;

    private final Context context;

    public UpdateRunnable(Context context) {
        // Holds the application context, so a queued runnable never keeps an activity alive.
        this.context = context.getApplicationContext();
    }

    @Override
    public void run() {
        GameConfig.UpdateConfig config = RemoteConfig.getInstance(context).getConfig().updateConfig;
        // Sync comes first so that canShowNotification judges against the current update section.
        UpdatePrefs.syncUpdateConfig(context, config);
        if (UpdatePrefs.canShowNotification(context, config)) {
            showNotification();
            // Recorded only after posting, so the throttle counts prompts actually shown.
            UpdatePrefs.recordNotificationShown(context);
        }
    }

    private void showNotification() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        // Needed because the context is the application context, not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_IMMUTABLE is required by newer Android when an app targets it. FLAG_UPDATE_CURRENT
        // refreshes an existing PendingIntent in place.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Re-creating an existing channel keeps the user's settings for it, so doing this on
            // every post only refreshes its name.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.update_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getString(R.string.update_notification_title))
                .setContentText(context.getString(R.string.update_notification_text))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        // A fixed id means a new prompt replaces the previous one instead of stacking.
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
