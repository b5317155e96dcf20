package com.brivanix.kuaiya.battermanager.bean.data;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.ImageView;

import com.brivanix.kuaiya.battermanager.service.PowerBatteryAccessibilityService;

import app.ads.AppSettings;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Runs a boost one app at a time. For each entry of mList it opens that app's system details
 * screen. Each callback from the accessibility service then closes the screen after a delay and
 * moves to the next entry.
 */
public class OverHeatUtils {
    private ArrayList<HighConsumptionBean> mProgresLists = null;
    private WindowManager mWindowsManager = null;
    private ImageView mAppIcon = null;
    private Activity activity = null;
    private List<HighConsumptionBean> mList;
    private int mCanDoIndex = 0;
    private final int RequestActivityCode = 1024;
    public Handler mProgressHandler = null;
    public static List<BatterySipper> batterySippers;
    public static ArrayList<HighConsumptionBean> highConsumptions;


    public ArrayList<HighConsumptionBean> getProgressList() {
        return this.mProgresLists;
    }


    public OverHeatUtils(Activity context, List<HighConsumptionBean> list, Handler handler, ImageView appIcon) {
        this.activity = context;
        this.mList = list;
        this.mProgressHandler = handler;
        this.mAppIcon = appIcon;
    }

    /**
     * Must run before doBoost. It creates the result list and registers mReceiver, and that
     * receiver is what advances the sequence.
     */
    public void init() {
        this.mProgresLists = new ArrayList<HighConsumptionBean>();
        this.mWindowsManager = (WindowManager) this.activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        PowerBatteryAccessibilityService.registerCallback(this.activity, this.mReceiver);
    }

    /**
     * Starts at the entry at mCanDoIndex, so mList needs at least one entry. Both layers begin as
     * the same icon, so the first fade has a valid start image. Layer ids 0 and 1 let mRunnable
     * replace layers by id later.
     */
    public void doBoost() {
        PowerBatteryAccessibilityService.setCanDo(activity, true);
        mTransitionDrawable = new TransitionDrawable(new Drawable[]{mList.get(mCanDoIndex).icon, mList.get(mCanDoIndex).icon});
        mTransitionDrawable.setId(0, 0);
        mTransitionDrawable.setId(1, 1);
        mTransitionDrawable.setCrossFadeEnabled(true);
        mAppIcon.setImageDrawable(mTransitionDrawable);
        forceStopApp(activity, mList.get(mCanDoIndex).pkg);
    }

    /**
     * Each broadcast schedules one step 3000 ms later, so the details screen stays open for that
     * time before it is closed. Two broadcasts in quick succession queue two steps.
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mHandler.postDelayed(mRunnable, 3000);
        }
    };

    /**
     * The request code ties this launch to the finishActivity call in mRunnable. If the launch
     * fails, the error is only logged, and no step follows unless the service still sends a
     * broadcast.
     */
    public final void forceStopApp(Activity activity, String packageName) {
        Intent localIntent = new Intent();
        localIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        int sdk = Build.VERSION.SDK_INT;
        // API 9 and later take the package as a "package:" URI. Older releases need the explicit
        // settings component, with the package passed as an extra.
        if (sdk >= Build.VERSION_CODES.GINGERBREAD) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", packageName, null));
        } else {
            String extraKey = "com.android.settings.ApplicationPkgName";
            if (sdk == Build.VERSION_CODES.FROYO) {
                // 在Android 2.2的版本上，应用详情所传的参数的键与其它的版本不同
                extraKey = "pkg";
            }
            localIntent.setAction("android.intent.action.VIEW");
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra(extraKey, packageName);
        }
        try {
            activity.startActivityForResult(localIntent, RequestActivityCode);
            activity.overridePendingTransition(0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Handler mHandler = new Handler();
    private TransitionDrawable mTransitionDrawable = null;
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            activity.finishActivity(RequestActivityCode);
            activity.overridePendingTransition(0, 0);

            // 累加清理结果
            if (mCanDoIndex < mList.size()) {
                HighConsumptionBean bean = mList.get(mCanDoIndex);
                mProgresLists.add(bean);
            }

            // 处理下一个应用
            mCanDoIndex++;
            if (mCanDoIndex < mList.size()) {
                // Reuses the shown drawable. The old layer 1 becomes layer 0 and the next icon
                // becomes layer 1, so the 500 ms fade runs from the previous app's icon to the
                // next one.
                if (mAppIcon.getDrawable() != null && mAppIcon.getDrawable() instanceof TransitionDrawable) {
                    mTransitionDrawable = (TransitionDrawable) mAppIcon.getDrawable();
                    Drawable oldDraw = mTransitionDrawable.getDrawable(1);
                    Drawable newDraw = mList.get(mCanDoIndex).icon;
                    mTransitionDrawable.setDrawableByLayerId(mTransitionDrawable.getId(0), oldDraw);
                    mTransitionDrawable.setDrawableByLayerId(mTransitionDrawable.getId(1), newDraw);
                } else {
                    mTransitionDrawable = new TransitionDrawable(new Drawable[]{mList.get(mCanDoIndex).icon, mList.get(mCanDoIndex).icon});
                    mTransitionDrawable.setId(0, 0);
                    mTransitionDrawable.setId(1, 1);
                    mTransitionDrawable.setCrossFadeEnabled(true);
                }
                mTransitionDrawable.startTransition(500);
                mAppIcon.setImageDrawable(mTransitionDrawable);
                forceStopApp(activity, mList.get(mCanDoIndex).pkg);
            } else {
                // After the last entry, stop listening and tell the service to stop acting.
                PowerBatteryAccessibilityService.unregisterCallback(activity, mReceiver);
                PowerBatteryAccessibilityService.setCanDo(activity, false);
            }
        }
    };

    /**
     * 应用列表（进程），按CPU占用率排序
     */
    public static ArrayList<HighConsumptionBean> getCpuUsage(Activity activity) {
        // Each bean's start samples come from getRunningApp, so the share covers the time between
        // the two calls. Example: process delta 30 jiffies and total delta 200 give 100*30/200 =
        // 15. If the total did not grow, usage stays 0. A value outside 0..100 leaves scale
        // unchanged.
        ArrayList<HighConsumptionBean> arrayList = getRunningApp(activity);
        for (final HighConsumptionBean bean : arrayList) {
            try {
                long procStartTime = bean.cputime;
                long total = bean.totalcputime;
                long procEndTime = getAppCpuTime(bean.pid);
                long totalEndTime = getTotalCpuTime();
                // 资源占用率=100*（进程结束时间-进程开始时间）/（系统结束时间-系统开始时间）
                float cpuUsage = 0;
                if (totalEndTime > total) {
                    cpuUsage = Math.round(100 * (procEndTime - procStartTime) / (totalEndTime - total));
                }
                if (cpuUsage >= 0 && cpuUsage <= 100) {
                    bean.scale = cpuUsage;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Highest share first.
        Collections.sort(arrayList, new BeanComparator());
        return arrayList;
    }

    /**
     * 获取手机上运行的APP
     */
    public static ArrayList<HighConsumptionBean> getRunningApp(Activity context) {
        // Prunes cache entries older than 15 minutes first. Only apps cleaned within that window
        // are skipped below.
        cleanAppCache(15, context);
        ArrayList<String> nameList = new ArrayList<>();// 清理后一直未打开的进程
        JSONArray array = getSaveAppCache(context);
        if (array != null) {
            nameList = resolveData(array);
        }
        ArrayList<HighConsumptionBean> list = new ArrayList<>(0);
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> mlists = manager.getRunningAppProcesses();
        Set<String> recordKeys = new HashSet<>();
        PackageManager pm = context.getPackageManager();
        if (mlists != null) {
            for (int i = 0; i < mlists.size(); i++) {
                int pid = mlists.get(i).pid;
                String pkg = mlists.get(i).processName;
                PackageInfo packageInfo;
                try {
                    // Both lookups throw for process names that are not package names, such as
                    // "name:remote". The empty catch then drops that process without a trace.
                    packageInfo = pm.getPackageInfo(pkg, PackageManager.GET_SIGNATURES);
                    ApplicationInfo appInf = pm.getApplicationInfo(pkg, 0);
                    String name = appInf.loadLabel(pm).toString();
                    if (nameList != null && nameList.contains(pkg)) {  // 去除刚清理过的应用
                        continue;
                    }
                    if (Utils.isThisASystemPackage(pm, packageInfo) || Utils.isSystemApp(packageInfo)) {
                        continue;
                    }

                    final HighConsumptionBean bean = new HighConsumptionBean();
                    if (pkg.toLowerCase().contains("mobidev") ||
                            Utils.isInputMethodApp(context, pkg) ||
                            Utils.getMustIgnoreSysPkg().contains(pkg) ||
                            pkg.toLowerCase().contains("com.google.android")) {
                        continue;
                    }
                    bean.pkg = mlists.get(i).processName;
                    bean.appname = appInf.loadLabel(pm).toString();
                    bean.pid = pid;
                    // Each bean reads its own total baseline, taken right next to its process
                    // sample.
                    bean.totalcputime = getTotalCpuTime();
                    bean.cputime = getAppCpuTime(pid);
                    bean.icon = Utils.getAppIcon(context, bean.pkg);
                    recordKeys.add(bean.appname);
                    list.add(bean);
                } catch (Exception e) {
                }
            }
        }

        // Adds apps known only through running services. Duplicates are matched by label, not
        // package name, so a second package with an already-seen label is left out.
        List<ActivityManager.RunningServiceInfo> serviceInfos = manager.getRunningServices(Integer.MAX_VALUE);
        int serviceSize = serviceInfos.size();
        for (int i = 0; i < serviceSize; i++) {
            int pid = serviceInfos.get(i).pid;
            String pkg = serviceInfos.get(i).service.getPackageName();
            try {
                ApplicationInfo appInf = pm.getApplicationInfo(pkg, 0);
                PackageInfo packageInfo = pm.getPackageInfo(pkg, PackageManager.GET_SIGNATURES);
                if ((nameList != null && nameList.contains(pkg)) ||
                        pkg.toLowerCase().contains("mobidev") ||
                        Utils.isInputMethodApp(context, pkg) ||
                        Utils.getMustIgnoreSysPkg().contains(pkg) ||
                        pkg.toLowerCase().contains("com.google.android") ||
                        Utils.isThisASystemPackage(pm, packageInfo)) {
                    continue;
                }

                HighConsumptionBean bean = new HighConsumptionBean();
                bean.appname = appInf.loadLabel(pm).toString();
                bean.pkg = pkg;
                bean.pid = pid;
                bean.icon = Utils.getAppIcon(context, bean.pkg);
                bean.totalcputime = getTotalCpuTime();
                bean.cputime = getAppCpuTime(pid);
                // 去重设计
                if (!recordKeys.contains(appInf.loadLabel(pm).toString())) {
                    recordKeys.add(appInf.loadLabel(pm).toString());
                    list.add(bean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        recordKeys.clear();
        return list;
    }


    /**
     * 总进程CPU时间
     */
    public static long getTotalCpuTime() {
        String[] cpuInfos;
        try {
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(new FileInputStream("/proc/stat")), 2048);
            String load = reader.readLine();
            reader.close();
            cpuInfos = load.split(" ");
            // 首行以"cpu"和两个空格开头，所以各项时间从cpuInfos[2]开始
            if (cpuInfos.length <= 8) {
                return 0;
            }
            // Sums the first seven time fields of the aggregate "cpu" line: user, nice, system,
            // idle, iowait, irq and softirq, in jiffies. Returns 0 when the line is short,
            // unreadable or unparsable.
            return Long.parseLong(cpuInfos[2]) + Long.parseLong(cpuInfos[3]) + Long.parseLong(cpuInfos[4])
                    + Long.parseLong(cpuInfos[6]) + Long.parseLong(cpuInfos[5])
                    + Long.parseLong(cpuInfos[7]) + Long.parseLong(cpuInfos[8]);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return 0;
    }

    /**
     * 应用程序运行的时间
     */
    public static long getAppCpuTime(int pid) {
        // Returns 0 for a non-positive pid, an unreadable stat file, or a line with fewer than 17
        // fields.
        if (pid <= 0) {
            return 0;
        }
        String[] cpuInfos;
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/" + pid + "/stat")), 2048);
            String load = reader.readLine();
            reader.close();
            cpuInfos = load.split(" ");
            if (cpuInfos.length <= 16) {
                return 0;
            }
            // cpuInfos[13] = utime; // 该任务在用户态运行的时间，单位：jiffies
            // cpuInfos[14] = stime; // 该任务在核心态运行的时间，单位：jiffies
            // cpuInfos[15] = cutime; // 已等待的子进程在用户态运行的时间，单位：jiffies
            // cpuInfos[16] = cstime; // 已等待的子进程在核心态运行的时间，单位：jiffies

            return Long.parseLong(cpuInfos[16]) + Long.parseLong(cpuInfos[13]) + Long.parseLong(cpuInfos[14])
                    + Long.parseLong(cpuInfos[15]);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    static class BeanComparator implements Comparator<HighConsumptionBean> {

        private BeanComparator() {
        }

        @Override
        public final int compare(HighConsumptionBean a, HighConsumptionBean b) {
            // Descending by scale. Collections.sort is stable, so ties keep their order from
            // getRunningApp.
            if (a.scale > b.scale) {
                return -1;
            } else if (a.scale < b.scale) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    // 清理未使用列表（进程）
    public static JSONArray cleanAppCache(int minute, Context context) {
        // Keeps only entries whose "key_time" lies within the last `minute` minutes, then writes
        // the pruned array back. A future timestamp gives a negative interval and is dropped. An
        // entry without "key_time" stops the loop, so nothing is written and the entries kept so
        // far are returned.
        JSONArray jsonArray = new JSONArray();
        // Computed in int before widening: 15 gives 900000 ms, and minute must stay below 35792 to
        // fit.
        long time = minute * 60 * 1000;
        try {
            JSONArray array = getSaveAppCache(context);
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                long saveTime = jsonObject.getLong("key_time");
                long interval = System.currentTimeMillis() - saveTime;
                if (interval < time && interval >= 0) {
                    jsonArray.put(jsonObject);
                }
            }
            AppSettings.setSaveBatteryCache(context, jsonArray.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonArray;
    }

    /**
     * Never returns null. Missing or invalid stored text yields an empty array.
     */
    public static JSONArray getSaveAppCache(Context context) {
        JSONArray array = null;
        try {
            array = new JSONArray(AppSettings.getSaveBatteryCache(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (array == null) {
            array = new JSONArray();
        }
        return array;
    }

    /**
     * One "key_package" value may list several packages separated by commas; all of them go into
     * one flat list. An entry without the key is skipped.
     */
    public static ArrayList<String> resolveData(JSONArray array) {
        ArrayList<String> nameList = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            String filter = null;
            try {
                filter = array.getJSONObject(i).getString("key_package");
                String[] values = filter.split(",");
                for (String value : values) {
                    nameList.add(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return nameList;
    }
}
