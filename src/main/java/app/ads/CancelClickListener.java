package app.ads;

import android.content.DialogInterface;

import com.brivanix.kuaiya.battermanager.activity.clean.JunkCleanActivity;

/**
 * The cancel button of the junk clean exit dialog. Stateless, so one INSTANCE serves everyone.
 */
public class CancelClickListener implements DialogInterface.OnClickListener {
    public static final CancelClickListener INSTANCE = new CancelClickListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // This only forwards the click. Dismissing and any other handling belong to
        // JunkCleanActivity.
        JunkCleanActivity.onCancelExitClicked(dialog, which);
    }
}
