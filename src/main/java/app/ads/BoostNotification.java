package app.ads;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.brivanix.kuaiya.battermanager.activity.OptimizeActivity;
import com.tools.batterydoctor.R;

/**
 * The high memory reminder (id 501). A tap opens the optimize screen with FROM_NOTIFI, which
 * cancels the notification.
 */
public class BoostNotification {
    static final int ID = 501;

    /**
     * The usage string goes into the title as given.
     */
    public static void show(Context context, String usage) {
        Intent intent = new Intent(context, OptimizeActivity.class);
        // This shares post with the CPU warning but has its own id, so both can show at once and
        // each is cancelled separately.
        CpuCoolerNotification.post(context, ID, intent, context.getString(R.string.notify_boost_title, usage),
                context.getString(R.string.notify_boost_text));
    }

    public static void cancel(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(ID);
        }
    }
}
