/*
 * Builds lists of ProcessInfo entries for running or installed apps. Each entry carries an icon,
 * label, package name, a checked flag and, for running processes, memory use in bytes.
 * getSortedProcesses is the entry point: it picks one of four sources by Android version, then
 * sorts the result by memory, largest first. The three running-process sources share rules.
 * Processes under 1 MiB of private dirty memory are dropped, and names containing the app's own
 * package name, "com.android." or "com.process." are left out. Entries whose package is on the
 * IgnoreListStore ignore list start unchecked; all others start checked.
 */
package app.ads;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;

import com.brivanix.kuaiya.battermanager.model.bean.boost.ProcessInfo;
import com.jaredrummler.android.processes.AndroidProcesses;
import com.jaredrummler.android.processes.models.AndroidAppProcess;
import com.tools.batterydoctor.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;


@SuppressWarnings("ALL")
public class ProcessInfoProvider {

    /**
     * Builds entries from running services rather than processes. When several services share an
     * app label, only the first one with at least 1 MiB is kept, and the memory of the others is
     * not added to it.
     */
    public static List<ProcessInfo> getServiceProcesses(Context context) {
        ActivityManager actvityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> procList = null;
        List<ProcessInfo> processInfos = new ArrayList<ProcessInfo>();

        // retry with a smaller limit if the first query fails
        try {
            procList = actvityManager.getRunningServices(50);
        } catch (Exception e) {
            // If the second query also throws, the empty list is returned.
            try {
                procList = actvityManager.getRunningServices(25);
            } catch (Exception e1) {
                return processInfos;
            }
        }
        try {
            // A null result from getRunningServices also yields the empty list.
            if (procList == null) {
                return processInfos;
            }
            for (ActivityManager.RunningServiceInfo procInfo : procList) {
                int pid = procInfo.pid;
                int uid = procInfo.uid;
                String procStrName = procInfo.process;
                String packageName;
                long activeSince = procInfo.activeSince;
                int clientCount = procInfo.clientCount;

                ComponentName component = procInfo.service;
                component.getShortClassName();
                packageName = component.getPackageName();
                PackageManager packageManager = context.getPackageManager();
                try {
                    ProcessInfo taskInfo = new ProcessInfo();

                    // Throws NameNotFoundException for a package that is not installed; the catch
                    // below drops that service and continues with the next one.
                    ApplicationInfo appInfo = packageManager
                            .getApplicationInfo(packageName, 0);


                    // Read again for every service. When the list is null or empty, the entry
                    // stays checked.
                    ArrayList<ProcessInfo> ignoreList = IgnoreListStore
                            .readIgnoreList(context, IgnoreListStore.ignoreListKey);
                    taskInfo.setChecked(true);

                    if (ignoreList != null && ignoreList.size() > 0) {
                        for (int i = 0; i < ignoreList.size(); i++) {
                            String result = ignoreList.get(i).getPackName();
                            if (packageName.equals(result)) {
                                taskInfo.setChecked(false);
                            }
                        }
                    }

                    taskInfo.setAppIcon(appInfo.loadIcon(packageManager));
                    taskInfo.setPackName(packageName);
                    taskInfo.setAppName(getAppLabel(context,packageName));
                    ActivityManager am = (ActivityManager)context
                            .getSystemService(Context.ACTIVITY_SERVICE);
                    long mem = 0;
                    if (am != null) {
                        // getTotalPrivateDirty is in kilobytes, and multiplying by 1024 gives
                        // bytes. Example: 800 kB gives 819200, which is below 1048576, so the next
                        // check skips the service.
                        mem = am.getProcessMemoryInfo(new int[] {pid})[0].getTotalPrivateDirty() * 1024;
                    }
                    if(mem < 1024*1024){
                        continue;
                    }
                    taskInfo.setMemSize(mem);

                    // Compares labels, not package names, so two packages with the same label
                    // count as one.
                    if (processInfos.size()>0 ) {
                        boolean listed = false;
                        for (ProcessInfo info : processInfos) {
                            if (info.getAppName().equals(getAppLabel(context,component.getPackageName()))) {
                                listed= true;
                                break;
                            }
                        }
                        if(listed)
                        {
                            continue;
                        }
                    }

                    // The empty branch is the exclusion: only packages whose name contains none of
                    // the three strings are added.
                    if(taskInfo.getPackName().contains(context.getPackageName()) || taskInfo.getPackName().contains("com.android.") || taskInfo.getPackName().contains("com.process.")){


                    }else{
                        processInfos.add(taskInfo);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }



            }
            Log.e("-------","===========---->完成");
        } catch (Exception ignore) {
        }
        return processInfos;
    }

    /**
     * Returns null instead of throwing when the package is not found.
     */
    public static String getAppLabel(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        String label;
        try {
            label = packageManager.getApplicationLabel(
                    packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            label = null;
        }
        return label;
    }

    /**
     * Reads getRunningAppProcesses and merges all processes of one app into a single entry whose
     * memory is their sum.
     */
    public static List<ProcessInfo> getAppProcesses(Context ctx) {
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        PackageManager pm = ctx.getPackageManager();
        List<ActivityManager.RunningAppProcessInfo> lr = am.getRunningAppProcesses();
        List<ProcessInfo> processInfos = new ArrayList<ProcessInfo>();
        if (lr == null) {
            return processInfos;
        }
        for (ActivityManager.RunningAppProcessInfo ra : lr) {
            ProcessInfo taskInfos = new ProcessInfo();
            String processName = ra.processName;
            // The filter runs on the full process name, before the ':' suffix is stripped.
            if(processName.contains(ctx.getPackageName()) || processName.contains("com.android.") || processName.contains("com.process.")){
                continue;
            }
            ArrayList<ProcessInfo> ignoreList = IgnoreListStore.
                    readIgnoreList(ctx, IgnoreListStore.ignoreListKey);
            taskInfos.setChecked(true);

            if (ignoreList != null && ignoreList.size() > 0) {
                for (int i = 0; i < ignoreList.size(); i++) {
                    String result = ignoreList.get(i).getPackName();
                    // Compared with the part before any ':', so "com.foo:remote" matches an
                    // ignore entry for "com.foo".
                    if (processName.split(":")[0].equals(result)) {
                        taskInfos.setChecked(false);
                    }
                }
            }
            // Same kilobyte-to-byte conversion and 1 MiB threshold as for services.
            long mem = am.getProcessMemoryInfo(new int[]{ra.pid})[0].getTotalPrivateDirty() * 1024;
            if(mem < 1024*1024){
                continue;
            }
            taskInfos.setMemSize(mem);

            // For example, com.foo:remote becomes com.foo, so the package lookup below uses a real
            // package name.
            if (processName.contains(":")) {
                processName = processName.split(":")[0];
            }
            taskInfos.setPackName(processName);
            try {
                PackageInfo pkgInfo = pm.getPackageInfo(processName, 0);
                taskInfos.setAppIcon(pkgInfo.applicationInfo.loadIcon(pm));
                taskInfos.setAppName(pkgInfo.applicationInfo.loadLabel(pm).toString());
            } catch (PackageManager.NameNotFoundException e) {
                taskInfos.setAppName(processName);
                taskInfos.setAppIcon(ctx.getResources().getDrawable(R.mipmap.ic_launcher_default));
            }

            // Merges by label. com.foo at 3 MiB and com.foo:remote at 2 MiB end up as one 5 MiB
            // entry, and the second entry's checked flag is discarded.
            if (processInfos.size()>0) {
                boolean listed = false;
                for (ProcessInfo info : processInfos) {
                    if (info.getAppName().equals(taskInfos.getAppName())) {
                        info.setMemSize(info.getMemSize() + mem);
                        listed= true;
                        break;
                    }
                }
                if(listed)
                {
                    continue;
                }
            }


            processInfos.add(taskInfos);
        }
        return processInfos;
    }


    /**
     * Works like getAppProcesses but reads AndroidProcesses. It strips the ':' suffix before
     * the filter and the ignore-list check, so sub-processes match their package.
     */
    public static List<ProcessInfo> getAndroidAppProcesses(Context ctx) {
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        PackageManager pm = ctx.getPackageManager();

        // Takes the process list from the AndroidProcesses library; ActivityManager is still used
        // for the memory query.
        List<AndroidAppProcess> lr =AndroidProcesses.getRunningAppProcesses();
        List<ProcessInfo> processInfos = new ArrayList<ProcessInfo>();
        if (lr == null) {
            return processInfos;
        }
        for (AndroidAppProcess ra : lr) {
            ProcessInfo taskInfos = new ProcessInfo();
            String processName = ra.name;
            int pid = ra.pid;
            // Memory is checked before any name filtering, so every listed process costs one
            // memory query even if it is filtered out afterwards.
            long mem = (am.getProcessMemoryInfo(new int[]{pid})[0].getTotalPrivateDirty()) * 1024l;
            if(mem < 1024*1024){
                continue;
            }
            taskInfos.setMemSize(mem);

            if (processName.contains(":")) {
                processName = processName.split(":")[0];
            }

            if(processName.contains(ctx.getPackageName()) || processName.contains("com.android.") || processName.contains("com.process.")){
                continue;
            }
            taskInfos.setPackName(processName);

            ArrayList<ProcessInfo> ignoreList = IgnoreListStore.
                    readIgnoreList(ctx, IgnoreListStore.ignoreListKey);
            taskInfos.setChecked(true);

            if (ignoreList != null && ignoreList.size() > 0) {
                for (int i = 0; i < ignoreList.size(); i++) {
                    String result = ignoreList.get(i).getPackName();
                    if (processName.equals(result)) {
                        Log.e("ProcessInfoProvider", "getTaskInfos1: " + result);
                        taskInfos.setChecked(false);
                    }
                }
            }

            try {
                ApplicationInfo applicationInfo = pm.getApplicationInfo
                        (processName, 0);
                taskInfos.setAppIcon(applicationInfo.loadIcon(pm));
                taskInfos.setAppName(applicationInfo.loadLabel(pm).toString());
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                taskInfos.setAppName(processName);
                taskInfos.setAppIcon(ctx.getResources().getDrawable(R.mipmap.ic_launcher_default));
            }

            // Same label-based merge as getAppProcesses: the memory of a later process is added to
            // the first entry with that label.
            if (processInfos.size()>0) {
                boolean listed = false;
                for (ProcessInfo info : processInfos) {
                    if (info.getAppName().equals(taskInfos.getAppName())) {
                        info.setMemSize(info.getMemSize() + mem);
                        listed= true;
                        break;
                    }
                }
                if(listed)
                {
                    continue;
                }
            }


            processInfos.add(taskInfos);
        }
        return processInfos;
    }

    /**
     * @return 安装应用
     */
    public static ArrayList<ProcessInfo> getLauncherApps(Context pContext) {
        // Creates one entry per launcher activity, so an app with two launcher activities appears
        // twice. The ignore list is not consulted, no memory size is set here, and every entry
        // starts checked.
        ArrayList<ProcessInfo> installApp = new ArrayList<ProcessInfo>();
        try {

            String selfName = pContext.getPackageName();

            PackageManager pm = pContext.getPackageManager();
            Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            List<ResolveInfo> apps = pm.queryIntentActivities(mainIntent, 0);

            ProcessInfo taskInfo;
            ArrayList<String> appnames = new ArrayList<String>();
            Drawable icon;
            for (ResolveInfo app : apps) {
                // Leaves this app out of its own list.
                if (selfName.equals(app.activityInfo.packageName)){
                    continue;
                }
                if (app.activityInfo == null || app.activityInfo.packageName == null) {
                    continue;
                }
                appnames.add(app.activityInfo.packageName);
                taskInfo = new ProcessInfo();
                try{
                    icon = app.loadIcon(pm);
                }catch(OutOfMemoryError e){
                    icon = pContext.getResources()
                            .getDrawable(R.mipmap.ic_launcher_default);
                    e.printStackTrace();
                }
                taskInfo.setAppIcon(icon);

                taskInfo.setChecked(true);
                taskInfo.setPackName(app.activityInfo.packageName);
                taskInfo.setAppName(app.loadLabel(pm).toString());


                installApp.add(taskInfo);
            }
        } catch (Throwable t) {
        }
        // Any Throwable during the query or the loop is swallowed, so the result may be partial or
        // empty.
        return installApp;
    }


    public static List<ProcessInfo> getSortedProcesses(final Context context) {
        Locale defaultLocale = Locale.getDefault();
        // The default locale is set to US while the list is built and restored right after.
        Locale.setDefault(Locale.US);
        List<ProcessInfo> list = null;
        // API 24 exactly uses running services, and 21 to 23 use AndroidProcesses. 25 and above
        // reach the launcher-app list, since the first branch already takes 24, and below 21 uses
        // getRunningAppProcesses. Example: SDK 26 fails the first two tests and matches the third.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            list = getServiceProcesses(context);
        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            list = getAndroidAppProcesses(context);
        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            list = getLauncherApps(context);
        } else {
            list = getAppProcesses(context);
        }
        Locale.setDefault(defaultLocale);

        // Sorts descending by memory. With lhs at 5 MiB and rhs at 3 MiB the difference is
        // positive, compare returns -1, and lhs comes first. Equal sizes compare as 0 and keep
        // their order, since Collections.sort is stable.
        Collections.sort(list, new Comparator<ProcessInfo>() {
            @Override
            public int compare(ProcessInfo lhs, ProcessInfo rhs) {

                return compareMemSize(lhs, rhs);
            }

            public int compareMemSize(ProcessInfo lhs, ProcessInfo rhs) {
                return ((lhs.getMemSize() - rhs.getMemSize()) > 0) ? -1 : (
                        ((lhs.getMemSize() - rhs.getMemSize()) < 0) ? 1 : 0);
            }
        });
        return list;
    }

}
