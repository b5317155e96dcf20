package app.ads;

import android.content.DialogInterface;

import com.brivanix.kuaiya.battermanager.activity.OptimizeActivity;
import com.brivanix.kuaiya.battermanager.activity.clean.JunkCleanActivity;

/**
 * The confirm button of an exit dialog; hands the click to the screen that opened it.
 */
public class ConfirmClickListener implements DialogInterface.OnClickListener {
    private OptimizeActivity optimizeActivity;
    private JunkCleanActivity junkCleanActivity;

    public ConfirmClickListener(OptimizeActivity activity) {
        this.optimizeActivity = activity;
    }

    public ConfirmClickListener(JunkCleanActivity activity) {
        this.junkCleanActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Each constructor sets exactly one field. A null OptimizeActivity sends the click down
        // the JunkCleanActivity path.
        if (optimizeActivity != null) {
            OptimizeActivity.onConfirmDialogClick(optimizeActivity, dialog, which);
        } else {
            JunkCleanActivity.onConfirmExitClicked(junkCleanActivity, dialog, which);
        }
    }
}
