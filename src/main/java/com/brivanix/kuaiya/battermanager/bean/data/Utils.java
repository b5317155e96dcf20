package com.brivanix.kuaiya.battermanager.bean.data;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.brivanix.kuaiya.battermanager.app.MainApplication;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

/**
 * Package helpers for the battery rank and the boost scan: system and input-method checks, the
 * packages never to stop, app icons and the system details page.
 */
public class Utils {

    /**
     * Opens the system page of an installed app. The callers pass the application context, so the
     * activity starts in a new task.
     */
    public static void showInstalledAppDetails(Context context, String packageName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A "package:" URI naming the app selects which details page opens.
        intent.setData(Uri.fromParts("package", packageName, null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * False when the package is not installed.
     */
    public static boolean isSystemApp(Context context, String packageName) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            // Only FLAG_SYSTEM is checked here.
            return (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * True when the package is signed with the platform key, the one the "android" package has.
     */
    public static boolean isThisASystemPackage(PackageManager pm, PackageInfo packageInfo) {
        try {
            PackageInfo sys = pm.getPackageInfo("android", PackageManager.GET_SIGNATURES);
            // Only the first signatures are compared. The given info must have been fetched with
            // GET_SIGNATURES, or its signatures are null and this returns false.
            return packageInfo != null && packageInfo.signatures != null && sys.signatures != null
                    && sys.signatures.length > 0 && packageInfo.signatures.length > 0
                    && sys.signatures[0].equals(packageInfo.signatures[0]);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isSystemApp(PackageInfo packageInfo) {
        if (packageInfo == null || packageInfo.applicationInfo == null) {
            return false;
        }
        int flags = packageInfo.applicationInfo.flags;
        // FLAG_UPDATED_SYSTEM_APP also counts system apps that have since been updated.
        return (flags & ApplicationInfo.FLAG_SYSTEM) != 0
                || (flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0;
    }

    public static boolean isInputMethodApp(Context context, String packageName) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no manager or no list, every package counts as not an input method.
        if (imm == null) {
            return false;
        }
        List<InputMethodInfo> methods = imm.getInputMethodList();
        if (methods == null) {
            return false;
        }
        for (InputMethodInfo method : methods) {
            // packageName must not be null.
            if (packageName.equals(method.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * This app and the core system packages, which a boost must never stop.
     */
    public static Collection<String> getMustIgnoreSysPkg() {
        // A new set on each call, so callers may add to it.
        HashSet<String> packages = new HashSet<>(Arrays.asList("android", "com.android.systemui",
                "com.android.phone", "com.android.settings", "com.android.providers.settings",
                "com.android.inputmethod.latin", "com.android.launcher", "com.android.launcher3"));
        Context context = MainApplication.getAppContext();
        // Without an app context, this app's own package is missing from the set.
        if (context != null) {
            packages.add(context.getPackageName());
        }
        return packages;
    }

    /**
     * The app's icon, or the system's default activity icon when the package is not found.
     */
    public static Drawable getAppIcon(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return pm.getDefaultActivityIcon();
        }
    }
}
