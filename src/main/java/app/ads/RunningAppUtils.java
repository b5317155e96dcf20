/*
 * Queries the ActivityManager about running apps: whether a package heads any task, what uid a
 * package has, and whether any running service belongs to a given uid.
 */
package app.ads;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.util.List;

public class RunningAppUtils {


    /**
     * True if any listed task, not only the top one, has a base activity from packName; an empty
     * task list gives false.
     */
    public static boolean isAppInForeground(Context context, String packName) {
        ActivityManager mActivityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = mActivityManager.getRunningTasks(Integer.MAX_VALUE);
        if (runningTaskInfos.size() <= 0) {
            return false;
        }
        String basePackage = null;
        for (int i = 0; i < runningTaskInfos.size(); i++) {
            basePackage = runningTaskInfos.get(i).baseActivity.getPackageName();
            if (basePackage.equals(packName)) {
                return true;
            }

        }
        return false;
    }
    /**
     * Returns the app's uid, or -1 when the lookup throws, e.g. for a package that is not
     * installed.
     */
    public static int getPackageUid(Context context, String pkgName) {

        try {

            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(pkgName, 0);

            if (applicationInfo != null) {

                return applicationInfo.uid;

            }

        } catch (Exception e) {
        }

        return -1;

    }
    // 判断指定uid的服务是否正在运行
    public static boolean isUidServiceRunning(Context anContext, int anUid) {
        // Checks at most 200 running services and returns true at the first one whose uid equals
        // anUid.
        ActivityManager manager = (ActivityManager)anContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(200);

        if (services.size() <= 0)
            return false;

        for (ActivityManager.RunningServiceInfo info : services)
            if (anUid == info.uid)
                return true;

        return false;
    }
}
