/*
 * Represents one consumer of battery power: either a UID from BatteryStats or a named package,
 * with a drain value, a percentage, and a display name and icon resolved through PackageManager.
 * The UID constructor resolves the name and icon through getQuickNameIconForUid and getNameIcon,
 * and getNameIcon also stores them in a per-object cache keyed by the UID string. The package
 * constructor resolves them through getQuickNameIcon. compareTo orders by value in descending
 * order, so sorting puts the largest drain first.
 */
package com.brivanix.kuaiya.battermanager.bean.data;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.BatteryStats;

import com.tools.batterydoctor.R;

import java.util.HashMap;

public class BatterySipper implements Comparable<BatterySipper> {
    /**
     * Resolved name, icon and package per UID string; it belongs to this object, and only
     * getNameIcon writes to it.
     */
    private final HashMap<String, UidToDetail> mUidCache = new HashMap<String, UidToDetail>();
    private double[] values;
    private double value;
    private Drawable icon;
    private BatteryInfo.DrainType drainType;
    private BatteryStats.Uid uidObj;
    // Name of the package with an icon for the UID.
    private String defaultPackageName;
    private final Context mContext;
    private String name;
    private double percent;
    long tcpBytesReceived;
    long tcpBytesSent;
    double noCoveragePercent;
    long gpsTime;
    long cpuTime;
    long cpuFgTime;
    long wakeLockTime;
    long wifiRunningTime;
    long usageTime;
    private boolean isClick;

    /**
     * Set only by the package constructor; while it is null, getPackageName returns
     * defaultPackageName from UID resolution.
     */
    private String PackageName;

    public String getPackageName() {
        if (this.PackageName != null) {
            return this.PackageName;
        }
        return this.defaultPackageName;
    }

    /**
     * values may be null, which leaves value at 0; a non-null array needs at least one element. A
     * null uid skips the lookup, so name and icon stay null.
     */
    public BatterySipper(Context context, BatteryInfo.DrainType drainType, BatteryStats.Uid uid, double[] values) {
        this.mContext = context;
        this.values = values;
        this.drainType = drainType;
        if (values != null)
            this.value = values[0];
        this.uidObj = uid;
        if (uid != null) {
            getQuickNameIconForUid(uid);
        }
    }

    /**
     * drainType is always APP here. If the package is not found, the NameNotFoundException is
     * caught and name and icon stay null.
     */
    public BatterySipper(Context context, String packageName, double value) {
        this.mContext = context;
        this.value = value;
        if (packageName != null)
            PackageName = packageName;
        this.drainType = BatteryInfo.DrainType.APP;
        getQuickNameIcon(packageName);
    }

    public boolean isClick() {
        return this.isClick;
    }

    public void setClick(boolean isClick) {
        this.isClick = isClick;
    }

    public BatteryInfo.DrainType getDrainType() {
        return this.drainType;
    }

    public double getValue() {
        return this.value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public double[] getValues() {
        return this.values;
    }

    public Drawable getIcon() {
        return this.icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPercent(double percent) {
        this.percent = percent;
    }

    public double getPercentOfTotal() {
        return this.percent;
    }

    @Override
    public int compareTo(BatterySipper other) {
        // The arguments are swapped so that larger values sort first. For example, with values 5.0
        // and 2.0, the 5.0 sipper compares as less and ends up ahead.
        return Double.compare(other.getValue(), this.getValue());
    }

    private void getQuickNameIcon(String packName) {
        PackageManager mPackageManager = this.mContext.getPackageManager();
        try {
            ApplicationInfo applicationInfo = mPackageManager.getApplicationInfo(packName, 0);
            // If loading the icon runs out of memory, the app's launcher icon is used instead, and
            // the label is still loaded.
            try {
                icon = applicationInfo.loadIcon(mPackageManager);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                icon = mContext.getResources().getDrawable(R.mipmap.ic_launcher);
            }

            name = applicationInfo.loadLabel(mPackageManager).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    private void getQuickNameIconForUid(BatteryStats.Uid uidObj) {
        final int uid = uidObj.getUid();

        final String uidString = Integer.toString(uid);
        // A cached entry restores the package, name and icon and skips the PackageManager queries.
        if (this.mUidCache.containsKey(uidString)) {
            UidToDetail utd = mUidCache.get(uidString);
            this.defaultPackageName = utd.packageName;
            this.name = utd.name;
            icon = utd.icon;
            return;
        }

        final String[] packages = mContext.getPackageManager().getPackagesForUid(uid);
        // With no packages for the UID, UID 0 becomes KERNEL; otherwise drainType changes only if
        // name already equals mediaserver.
        if (packages == null) {
            if (uid == 0) {
                this.drainType = BatteryInfo.DrainType.KERNEL;
            } else if ("mediaserver".equals(name)) {
                this.drainType = BatteryInfo.DrainType.MEDIASERVER;
            }
        } else {
            getNameIcon();
        }
    }

    static class UidToDetail {
        Drawable icon;
        String name;
        String packageName = "";
    }

    private void getNameIcon() {
        final PackageManager pm = mContext.getPackageManager();

        final int uid = uidObj.getUid();
        // Fetched up front as the fallback for when no package of the UID supplies an icon.
        final Drawable defaultActivityIcon = pm.getDefaultActivityIcon();

        String[] packages = pm.getPackagesForUid(uid);
        // The packages are queried again here; if the result is null, the UID number becomes the
        // name and nothing is cached.
        if (packages == null) {
            name = Integer.toString(uid);
            return;
        }

        // Convert package names to user-facing labels where possible

        String[] packageLabels = new String[packages.length];
        // Labels start as copies of the package names, so a package whose lookup fails keeps its
        // package name as its label.
        System.arraycopy(packages, 0, packageLabels, 0, packages.length);
        // Stops at the first package that declares an icon: that package becomes
        // defaultPackageName and supplies the icon, and the labels after it are not converted.
        for (int i = 0; i < packageLabels.length; i++) {
            try {
                final ApplicationInfo ai = pm.getApplicationInfo(packageLabels[i], 0);
                final CharSequence label = ai.loadLabel(pm);
                if (label != null) {
                    packageLabels[i] = label.toString();
                }
                if (ai.icon != 0) {
                    defaultPackageName = packages[i];
                    try {
                        icon = ai.loadIcon(pm);
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                        icon = mContext.getResources().getDrawable(R.mipmap.ic_launcher);
                    }
                    break;
                }
            } catch (PackageManager.NameNotFoundException e) {
                continue;
            }
        }
        if (icon == null) {
            icon = defaultActivityIcon;
        }

        // A single-package UID takes that package's label. With several packages, the name comes
        // from the first package whose shared-user label resolves, which may also replace the icon
        // and defaultPackageName; if none resolves, name is left unchanged.
        if (packageLabels.length == 1) {
            name = packageLabels[0];
        } else {
            for (String pkgName : packages) {
                try {
                    PackageInfo pi = pm.getPackageInfo(pkgName, 0);
                    if (pi.sharedUserLabel != 0) {
                        final CharSequence nm = pm.getText(pkgName,
                                pi.sharedUserLabel, pi.applicationInfo);
                        if (nm != null) {
                            name = nm.toString();
                            if (pi.applicationInfo.icon != 0) {
                                defaultPackageName = pkgName;
                                icon = pi.applicationInfo.loadIcon(pm);
                            }
                            break;
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    continue;
                }
            }
        }
        // Stored under the UID string so getQuickNameIconForUid can reuse the result.
        final String key = Integer.toString(uidObj.getUid());
        UidToDetail detail = new UidToDetail();
        detail.name = name;
        detail.icon = icon;
        detail.packageName = defaultPackageName;
        mUidCache.put(key, detail);
    }
}
