package app.ads;

import android.content.DialogInterface;

import com.brivanix.kuaiya.battermanager.activity.OptimizeActivity;

/**
 * Shared dialog listeners that need no state.
 */
public class DialogListeners {

    /**
     * The cancel button of the boost exit dialog.
     */
    public static final DialogInterface.OnClickListener DISMISS_LISTENER = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // This goes to a static handler, so the listener keeps no reference to any activity.
            OptimizeActivity.onCancelDialogClick(dialog, which);
        }
    };
}
