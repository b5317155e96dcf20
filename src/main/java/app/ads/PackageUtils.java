/*
 * Reads package data for the cleaner. It compares a wanted version with the installed packages,
 * and it turns an APK file on disk into the ApkInfo that JunkScanner's file walk collects.
 */
package app.ads;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import com.brivanix.kuaiya.battermanager.app.MainApplication;
import com.brivanix.kuaiya.battermanager.model.bean.clean.ApkInfo;
import com.tools.batterydoctor.R;

import java.io.File;
import java.util.List;

public class PackageUtils {


    private static final String installApkFilePath = Environment.getExternalStorageDirectory().getPath() +
            "/Android/data/cm.security.booster.applock/file/installApk.txt";

    /**
     * Matches any installed package whose name is a suffix of packageName, e.g. app.demo matches
     * com.app.demo. The first match with an equal versionCode returns 0, and one with a lower
     * installed code returns 1; e.g. wanted 12 against installed 10 gives 1. A match with a higher
     * installed code is passed over, and 2 means no earlier return.
     */
    public static int checkInstalledVersion(PackageManager pm, String packageName, int versionCode) {
        // GET_UNINSTALLED_PACKAGES also lists packages that were removed but kept their data.
        List<PackageInfo> packages = pm.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
        for (int i = 0; i < packages.size(); i++) {
            PackageInfo packageInfo = packages.get(i);
            String pckName = packageInfo.packageName;
            int vCode = packageInfo.versionCode;
            if (packageName.endsWith(pckName)) {
                if (versionCode == vCode) {
                    return 0;
                } else if (versionCode > vCode) {
                    return 1;
                }
            }
        }

        return 2;
    }


    /**
     * An unparsable archive comes back with isDamaged set and only its size, path and isSelected
     * filled. A parsed one also gets its icon, package name, version and label.
     */
    public static ApkInfo getApkInfo(Context context, File singleFile) {
        String filePath = singleFile.getAbsolutePath();
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = pm.getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
        ApkInfo apkInfo = new ApkInfo();
        if (null == packageInfo) {
            apkInfo.isDamaged = true;
        } else {
            apkInfo.isDamaged = false;
            ApplicationInfo appInfo = packageInfo.applicationInfo;
            // Pointing both source dirs at the archive lets loadIcon and getApplicationLabel read
            // resources from the uninstalled APK.
            appInfo.sourceDir = filePath;
            appInfo.publicSourceDir = filePath;
            Drawable icon = null;
            try {
                icon = appInfo.loadIcon(pm);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                icon = context.getResources().getDrawable(R.mipmap.ic_launcher);
                AccessibilityLogger.getInstance(MainApplication.getAppContext())
                        .logEntry("packNameoom", appInfo.packageName);
            }
            apkInfo.icon = icon;
            apkInfo.packageName = packageInfo.packageName;
            apkInfo.versionName = packageInfo.versionName;
            apkInfo.versionCode = packageInfo.versionCode;
            String label = pm.getApplicationLabel(packageInfo.applicationInfo).toString();
            apkInfo.appName = label;
        }
        // Every APK starts out selected, whether or not it is damaged.
        apkInfo.isSelected = true;
        apkInfo.size = singleFile.length();
        apkInfo.apkPath = singleFile.getAbsolutePath();
        return apkInfo;
    }


}
