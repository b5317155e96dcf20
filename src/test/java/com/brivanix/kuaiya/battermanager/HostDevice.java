package com.brivanix.kuaiya.battermanager;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.content.pm.ResolveInfo;
import android.os.BatteryManager;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPackageManager;

import java.lang.reflect.Field;

/**
 * The host's part (not the app's): what a device gives and Robolectric doesn't. A sticky battery broadcast
 * with its extras, the screen brightness and timeout settings, and a few installed launcher apps with their
 * package stats.
 */
public final class HostDevice {
    /**
     * The index sets each app's uid (10100 + i) and its cache of i + 1 MiB.
     */
    public static final String[] APPS = {"com.example.mail", "com.example.maps", "com.example.music"};

    private HostDevice() {
    }

    public static void install() {
        // The temperature is in tenths of a degree: 350 is 35.0 ℃, which the cooler shows as "35".
        battery(80, 100, 350, BatteryManager.BATTERY_PLUGGED_USB, BatteryManager.BATTERY_STATUS_CHARGING);
        Context context = RuntimeEnvironment.getApplication();
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 60000);
        ShadowPackageManager pm = Shadows.shadowOf(context.getPackageManager());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        for (int i = 0; i < APPS.length; i++) {
            PackageInfo info = new PackageInfo();
            info.packageName = APPS[i];
            info.versionName = "1.0";
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = APPS[i];
            info.applicationInfo.uid = 10100 + i;
            info.applicationInfo.sourceDir = "/data/app/" + APPS[i] + "/base.apk";
            // The label is the text after the last dot: "com.example.mail" gives "mail".
            info.applicationInfo.nonLocalizedLabel = APPS[i].substring(APPS[i].lastIndexOf('.') + 1);
            PackageStats stats = new PackageStats(APPS[i]);
            // The caches are 1, 2 and 3 MiB; code is 4 MiB and data 2 MiB for each app.
            stats.cacheSize = (i + 1) * 1024L * 1024L;
            stats.codeSize = 4L * 1024L * 1024L;
            stats.dataSize = 2L * 1024L * 1024L;
            pm.addPackage(info, stats);
            ResolveInfo resolve = new ResolveInfo();
            resolve.activityInfo = new android.content.pm.ActivityInfo();
            resolve.activityInfo.packageName = APPS[i];
            resolve.activityInfo.name = APPS[i] + ".Main";
            resolve.activityInfo.applicationInfo = info.applicationInfo;
            // Each app is a launcher activity "<package>.Main" with the same ApplicationInfo.
            pm.addResolveInfoForIntent(launcher, resolve);
        }
    }

    /** Sends the sticky ACTION_BATTERY_CHANGED that a device keeps. */
    public static Intent battery(int level, int scale, int temperature, int plugged, int status) {
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, scale)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, temperature)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4100)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
                .putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion")
                .putExtra(BatteryManager.EXTRA_PRESENT, true);
        // A sticky broadcast stays for later receivers; a new call replaces the previous values.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(intent);
        return intent;
    }

    /**
     * Statics outlive a test under Robolectric, unlike a process: the app's "config" store and ButterKnife's
     * one-click-per-frame flag, whose reset a past test's looper dropped. Each test starts from fresh ones.
     */
    public static void freshStatics() throws ReflectiveOperationException {
        // The fields are found by name, so renaming either one makes this throw.
        Field field = Class.forName("app.ads.ConfigPrefs").getDeclaredField("preferences");
        field.setAccessible(true);
        // Clearing the store makes the next use build it again.
        field.set(null, null);
        field = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        field.setAccessible(true);
        // true lets the first click of a test through.
        field.set(null, true);
    }
}
