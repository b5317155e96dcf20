/*
 * Reads this app's own version name and version code from the package manager, falling back to
 * "1.0" and 0 when the lookup throws.
 */
package app.ads;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppVersionUtil {

    public static String getVersionName(Context context) {
        // Returned unchanged if getPackageInfo throws, because the exception is swallowed rather
        // than rethrown.
        String versionName = "1.0";
        try {
            versionName = context.getPackageManager().
                    getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).versionName;
        } catch (Exception e) {
        }
        return versionName;
    }

    public static int getVersionCode(Context context) {
        // Stays 0 when the package lookup fails for any reason.
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().
                    getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).versionCode;
        } catch (Exception e) {
        }
        return versionCode;
    }

}
