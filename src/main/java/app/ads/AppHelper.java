package app.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.brivanix.kuaiya.battermanager.view.cpuview.PermissionUtil;
import com.tools.batterydoctor.R;

import java.lang.reflect.Method;

/**
 * Checks and settings screens for the usage access and overlay permissions.
 */
public class AppHelper {
    /**
     * AppOpsManager.OP_SYSTEM_ALERT_WINDOW, hidden in the SDK.
     */
    private static final int OP_SYSTEM_ALERT_WINDOW = 24;

    /**
     * True when the app may read usage stats. Before Lollipop there is no such permission.
     */
    public static boolean hasUsageAccess(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return true;
        }
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // Without the app ops service, access can't be confirmed, so it counts as not granted.
        if (appOps == null) {
            return false;
        }
        // checkOpNoThrow returns a mode instead of throwing. Any mode but MODE_ALLOWED,
        // MODE_DEFAULT included, counts as no access.
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                context.getApplicationInfo().uid, context.getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    public static boolean canResolveIntent(Context context, String action) {
        // MATCH_DEFAULT_ONLY limits the check to activities that an implicit startActivity could
        // launch.
        return !context.getPackageManager()
                .queryIntentActivities(new Intent(action), PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    /**
     * A dialog whose confirm button opens the usage access settings. Null while the activity is
     * finishing.
     */
    public static Dialog createUsageAccessDialog(final Activity activity, PermissionUtil.Listener listener) {
        // No dialog is built for a finishing activity, so callers must handle null.
        if (activity.isFinishing()) {
            return null;
        }
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.permission_title)
                .setMessage(R.string.usage_access_message)
                .setPositiveButton(R.string.confirm2, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Settings opens before the dismiss, and the dialog closes either way.
                        openUsageAccessSettings(activity);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel2, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
    }

    /**
     * Opens the usage access settings when the app doesn't have that access yet.
     */
    public static void requestStatsPermission(Activity activity) {
        // Devices with no activity for this action are skipped, because starting it there would
        // throw.
        if (!hasUsageAccess(activity) && canResolveIntent(activity, Settings.ACTION_USAGE_ACCESS_SETTINGS)) {
            openUsageAccessSettings(activity);
        }
    }

    private static void openUsageAccessSettings(Activity activity) {
        try {
            activity.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * True when the app may draw over other apps: Settings.canDrawOverlays from Marshmallow on,
     * the app op before it (where MIUI and Flyme keep the switch).
     */
    public static boolean canDrawFloatWindow(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        try {
            AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            // checkOp(int, int, String) is looked up by reflection because it is not public API.
            Method checkOp = AppOpsManager.class.getMethod("checkOp", int.class, int.class, String.class);
            Object mode = checkOp.invoke(appOps, OP_SYSTEM_ALERT_WINDOW, context.getApplicationInfo().uid, context.getPackageName());
            return Integer.valueOf(AppOpsManager.MODE_ALLOWED).equals(mode);
        } catch (Exception e) {
            // If the check itself fails, the permission counts as granted, so callers go ahead.
            return true;
        }
    }

    /**
     * Opens this app's details page in Settings.
     */
    public static void openAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI selects this app's own details page.
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
