package com.brivanix.kuaiya.battermanager.bean.data;

import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Ranks apps by the CPU time of their running processes, the share of battery an app can be said
 * to use. The system's battery statistics are closed to apps, so both lists come from that.
 */
public class BatteryInfo {

    public enum DrainType {
        IDLE, CELL, PHONE, WIFI, BLUETOOTH, SCREEN, APP, KERNEL, MEDIASERVER
    }

    private final Context mContext;
    /**
     * At 0 every entry is kept.
     */
    private double mMinPercentOfTotal = 0;

    public BatteryInfo(Context context) {
        mContext = context;
    }

    /**
     * Entries whose share (0 to 100) is below this are left out.
     */
    public void setMinPercentOfTotal(double minPercentOfTotal) {
        mMinPercentOfTotal = minPercentOfTotal;
    }

    /**
     * One entry per package with a running process: its CPU time in jiffies, summed over its
     * processes, and its share of the total. Highest first; never null. When no time can be read
     * every share is 0.
     */
    public List<BatterySipper> getAppListCpuTime() {
        // Linked, so packages stay in the order their first process appeared.
        Map<String, Long> cpuTimes = new LinkedHashMap<String, Long>();
        ActivityManager manager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // This may return null. On newer Android versions it lists only this app's own processes.
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // A process shared by several packages is counted for the first of them.
                String pkg = (process.pkgList != null && process.pkgList.length > 0)
                        ? process.pkgList[0] : process.processName;
                if (pkg == null) {
                    continue;
                }
                long time = OverHeatUtils.getAppCpuTime(process.pid);
                Long before = cpuTimes.get(pkg);
                // Example: two processes of one package with 30 and 50 jiffies give 80.
                cpuTimes.put(pkg, before == null ? time : before + time);
            }
        }
        long total = 0;
        for (Long time : cpuTimes.values()) {
            total += time;
        }
        List<BatterySipper> sippers = new ArrayList<BatterySipper>();
        for (Map.Entry<String, Long> entry : cpuTimes.entrySet()) {
            // Example: times of 80 and 20 give shares of 80.0 and 20.0. With a total of 0, every
            // share is 0 and survives only a minimum of 0.
            double percent = total > 0 ? entry.getValue() * 100.0 / total : 0;
            if (percent < mMinPercentOfTotal) {
                continue;
            }
            BatterySipper sipper = new BatterySipper(mContext, entry.getKey(), entry.getValue());
            sipper.setPercent(percent);
            sippers.add(sipper);
        }
        Collections.sort(sippers);
        return sippers;
    }

    /**
     * The ranking for the rank list; a new list on each call, so callers may remove from it.
     */
    public List<BatterySipper> getBatteryStats() {
        return getAppListCpuTime();
    }
}
