/*
 * Checks usage access, overlay (floating window) and other runtime permissions, and shows dialogs
 * that send the user to the matching settings screen. checkPermission runs the usage access
 * dialog, then the window check, then the stats request, in that order. The window check picks a
 * dialog by device: MIUI first, then Meizu by manufacturer name, then stock Android from M on. The
 * three window dialogs share mWindowPermissionDilgo, and each one dismisses the previous dialog
 * first. Button presses are reported through Listener, and the static helpers only read permission
 * state and show nothing.
 */
package com.brivanix.kuaiya.battermanager.view.cpuview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.tools.batterydoctor.R;

import app.ads.AccessibilityLogger;
import app.ads.AppHelper;
import app.ads.EmptyUtils;
import app.ads.MiuiDetector;

public class PermissionUtil {
    private Context mContext;
    private Activity mActivity;
    /**
     * Last window permission dialog built, kept so the next one can dismiss it and only one from
     * this object stays open.
     */
    private AlertDialog mWindowPermissionDilgo;

    private static final String SYSTEM_ALERT_WINDOW_PERMISSION = "android.permission.SYSTEM_ALERT_WINDOW";
    private static final String MODIFY_PHONE_PERMISSION = "android.permission.MODIFY_PHONE_STATE";

    public PermissionUtil(Activity activity) {

        // The same activity serves as both the context for lookups and the owner of the dialogs.
        this.mContext = this.mActivity = activity;
    }



    /**
     * True only if enforceCallingOrSelfPermission returns normally; any exception, including
     * SecurityException, gives false. The "stone" text only appears in the exception message.
     */
    public static boolean hasModifyPhonePermission(Context context) {
        boolean hasPermission = false;
        try {
            context.enforceCallingOrSelfPermission(MODIFY_PHONE_PERMISSION, "stone");
            hasPermission = true;
        } catch (Exception ex) {
            hasPermission = false;
        }
        return hasPermission;
    }



    /**
     * Checks the overlay permission with no MIUI or Meizu branch, unlike hasWindowPermission.
     */
    public static boolean hasSYSTEM_ALERT_WINDOWPermission(Context context) {
        // From M on the overlay permission is an app op that the user grants in Settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        // Below M the permission is checked as an ordinary manifest grant.
        return ContextCompat.checkSelfPermission(context, SYSTEM_ALERT_WINDOW_PERMISSION) == PackageManager.PERMISSION_GRANTED;
    }



    /**
     * The usage access step and the window step are independent, so both dialogs can show in one
     * call. The usage access dialog needs Lollipop or later, missing access and a usage access
     * settings screen that resolves. It is shown only if the helper built one, the activity is not
     * finishing and a listener was given, and the listener then receives the dialog.
     */
    public void checkPermission(Listener listener) {
        boolean isUsageAccess = AppHelper.hasUsageAccess(mContext);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && !isUsageAccess
                && AppHelper.canResolveIntent(mContext, Settings.ACTION_USAGE_ACCESS_SETTINGS)) { // No Usage Access permission

            Dialog dialog =  AppHelper.createUsageAccessDialog(mActivity, listener);
            if (dialog != null && !mActivity.isFinishing() && listener != null) {
                dialog.show();
                listener.callBackUsageAccessDialog(dialog);
                AccessibilityLogger.getInstance(mContext).logEntry("access_permission", "show_dialog");
            }

        }

        // Runs whatever the usage access step did.
        checkWindowPermission(listener);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) { // 检测是否开启了统计权限
            // Requested on every call from API 18 on, whatever the earlier steps found.
            AppHelper.requestStatsPermission(mActivity);
        }
    }

    /**
     * The branches are tested in order, so MIUI and Meizu devices use canDrawFloatWindow even on M
     * and later, and other devices below M get no dialog. Each dialog shown is logged with its
     * device kind.
     */
    private void checkWindowPermission(Listener listener) {
        if (MiuiDetector.isMiui()) {
            if (!AppHelper.canDrawFloatWindow(mActivity)) {
                showWindowPermissionDialogXiaomi(listener);
                AccessibilityLogger.getInstance(mContext).logParams("window_permission", "show_dialog", "xiaomi");
            }
        } else if ("Meizu".equals(android.os.Build.MANUFACTURER)) {
            if (!AppHelper.canDrawFloatWindow(mActivity)) {
                showWindowPermissionDialogMeizhu(listener);
                AccessibilityLogger.getInstance(mContext).logParams("window_permission", "show_dialog", "meizu");
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(mActivity)) {
            showWindowPermissionDialog6(listener);
            AccessibilityLogger.getInstance(mContext).logParams("window_permission", "show_dialog", "other");
        }
    }

    private void showWindowPermissionDialogXiaomi(Listener listener) {
        if (mWindowPermissionDilgo != null) {
            mWindowPermissionDilgo.dismiss();
        }
        // Fallback text kept when the formatted resource can't be built; the empty catch lets the
        // dialog still show after a formatting failure.
        String message ="Using the SecurityApp privacy feature on your MIUI device requires that you open the Display Floating window in Settings. \\n\\n Show Suspended Windows -> On";
        try {
            // The resource string takes the app name as its only format argument.
            message = String.format(mActivity.getString(R.string.permission_message_xiaomi), mActivity.getString(com.common.design.R.string.app_name));
        } catch (Exception ex) {
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        // Not cancelable, so the user must press a button: confirm opens this app's settings page
        // and then calls onConfirm, while cancel calls onCancel and closes the dialog.
        builder.setTitle(R.string.permission_title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.confirm2, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppHelper.openAppSettings(mActivity);

                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }
                }).setNegativeButton(R.string.cancel2, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onCancel();
                }
                dialog.dismiss();
            }
        });
        mWindowPermissionDilgo = builder.create();
        // Shown only while the activity is alive; the buttons and message view exist only after
        // show(), so the colors are set afterwards.
        if (!mActivity.isFinishing()) {
            mWindowPermissionDilgo.show();
            mWindowPermissionDilgo.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(mActivity.getResources().getColor(R.color.dialog_button_color_black));
            mWindowPermissionDilgo.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(mActivity.getResources().getColor(R.color.dialog_button_color_black));
            TextView messageTextView = (TextView) mWindowPermissionDilgo.findViewById(android.R.id.message);
            messageTextView.setTextColor(mActivity.getResources().getColor(R.color.color_black_4e4e4e));
        }
    }

    /**
     * Same dialog as the Xiaomi one with Meizu text, but here the message is formatted with no
     * fallback text.
     */
    private void showWindowPermissionDialogMeizhu(Listener listener) {
        if (mWindowPermissionDilgo != null) {
            mWindowPermissionDilgo.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle(R.string.permission_title)
                .setMessage(String.format(mActivity.getString(R.string.permission_message_meizhu), mActivity.getString(com.common.design.R.string.app_name)))
                .setCancelable(false)
                .setPositiveButton(R.string.confirm2, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppHelper.openAppSettings(mActivity);

                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }
                }).setNegativeButton(R.string.cancel2, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onCancel();
                }
                dialog.dismiss();
            }
        });
        mWindowPermissionDilgo = builder.create();
        if (!mActivity.isFinishing()) {
            mWindowPermissionDilgo.show();
            mWindowPermissionDilgo.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(mActivity.getResources().getColor(R.color.dialog_button_color_black));
            mWindowPermissionDilgo.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(mActivity.getResources().getColor(R.color.dialog_button_color_black));
            TextView messageTextView = (TextView) mWindowPermissionDilgo.findViewById(android.R.id.message);
            messageTextView.setTextColor(mActivity.getResources().getColor(R.color.color_black_4e4e4e));
        }
    }

    /**
     * Unlike the other two, the dialog is built and stored only when the activity is not
     * finishing; otherwise the previous one is dismissed and the field still holds it.
     */
    private void showWindowPermissionDialog6(final Listener listener) {
        if (mWindowPermissionDilgo != null) {
            mWindowPermissionDilgo.dismiss();
        }
        if (!mActivity.isFinishing()) {
            mWindowPermissionDilgo = new AlertDialog.Builder(mActivity)
                    .setTitle(R.string.permission_title)
                    .setMessage(R.string.applock_permission_can_draw_overlay)
                    .setCancelable(false)
                    .setPositiveButton(R.string.confirm2, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens the system overlay screen for this app, with a data URI of
                            // package: followed by the package name. If no activity handles it,
                            // the exception is swallowed and onConfirm is still called.
                            Intent permission_intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                            permission_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            permission_intent.setData(Uri.parse("package:" + mActivity.getPackageName()));
                            try {
                                mActivity.startActivity(permission_intent);
                            } catch (Exception ex) {
                            }
                            if (listener != null) {
                                listener.onConfirm();
                            }
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(R.string.cancel2, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (listener != null) {
                                listener.onCancel();
                            }
                            dialog.dismiss();
                        }
                    }).show();
        }
    }

    /**
     * Reads the same state checkWindowPermission tests without showing anything; it starts as
     * true, which is the answer non-MIUI, non-Meizu devices below M get.
     */
    public static boolean hasWindowPermission(Context context) {
        boolean result = true;
        if (MiuiDetector.isMiui()) {
            result = AppHelper.canDrawFloatWindow(context);
        } else if ("Meizu".equals(Build.MANUFACTURER)) {
            result = AppHelper.canDrawFloatWindow(context);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            result = Settings.canDrawOverlays(context);
        }

        return result;
    }



    /**
     * 查看是否哟权限
     *
     * @param permissions 要检测的权限列表
     * @return 是否拥有权限
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        // Asking for no permissions gives true; otherwise the first permission not granted returns
        // false, e.g. CAMERA granted and RECORD_AUDIO denied gives false.
        if (EmptyUtils.isEmpty(permissions)) {
            return true;
        }

        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Callbacks from checkPermission: the shown usage access dialog is handed back, and the window
     * dialogs report confirm or cancel. The listener is also passed to the helper that builds the
     * usage access dialog.
     */
    public interface Listener {
        void callBackUsageAccessDialog(Dialog dialog);
        void onConfirm();
        void onCancel();
    }
}
