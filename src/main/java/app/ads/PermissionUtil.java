package app.ads;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

/**
 * Usage access (the "apps with usage access" setting), which the smart power mode needs.
 */
public class PermissionUtil {

    /**
     * True when the app-ops mode for usage stats is MODE_ALLOWED. Below API 21 the setting does
     * not exist, so access counts as given.
     */
    public static boolean hasUsagePermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return true;
        }
        try {
            AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            // checkOpNoThrow returns a mode instead of throwing; the uid and package must both be
            // this app's own.
            int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                    Process.myUid(), context.getPackageName());
            // Only MODE_ALLOWED counts; MODE_DEFAULT, MODE_IGNORED and MODE_ERRORED all read as
            // not granted.
            return mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean hasPermission(Activity activity) {
        return hasUsagePermission(activity);
    }

    /**
     * Opens the system's usage access screen, where the user grants it.
     */
    public static void requestPermission(Activity activity) {
        try {
            // Some devices have no screen for this action; the catch keeps the caller running.
            activity.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
