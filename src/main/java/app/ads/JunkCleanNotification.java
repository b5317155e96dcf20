package app.ads;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.brivanix.kuaiya.battermanager.activity.clean.JunkCleanActivity;
import com.tools.batterydoctor.R;

/**
 * The junk clean reminder (id 503). A tap opens the junk clean screen with FROM_NOTIFI, which
 * cancels the notification.
 */
public class JunkCleanNotification {
    /**
     * cancel uses this ID, so it must match the id the reminder was posted with.
     */
    static final int ID = 503;

    /**
     * Posts the reminder; its callers check the junk reminder switch first, before they count it.
     */
    public static void checkJunkAndNotify(Context context) {
        Intent intent = new Intent(context, JunkCleanActivity.class);
        CpuCoolerNotification.post(context, ID, intent, context.getString(R.string.notify_junk_title),
                context.getString(R.string.notify_junk_text));
    }

    public static void cancel(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // getSystemService can return null; then there is nothing to cancel.
        if (manager != null) {
            manager.cancel(ID);
        }
    }

    /**
     * The error handler of the package scan: a failed scan posts nothing.
     */
    public static void ignoreError(Throwable throwable) {
    }
}
