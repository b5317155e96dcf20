package com.brivanix.kuaiya.battermanager;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Debug;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The host's part for the boost and cooler tests (not a test): the private memory a device reports per
 * process, the packages whose background processes were stopped, more launcher apps, and a wait that runs
 * the main looper while the app's worker threads finish.
 */
@Implements(ActivityManager.class)
public class RunningApps extends ShadowActivityManager {
    /**
     * Both are static and outlive a test; tests that check KILLED clear it. Concurrent types let
     * the app's worker threads write to them.
     */
    public static final List<String> KILLED = new CopyOnWriteArrayList<>();
    public static final Map<Integer, Integer> PRIVATE_DIRTY_KB = new ConcurrentHashMap<>();

    @Implementation
    protected void killBackgroundProcesses(String packageName) {
        // Packages are kept in call order, and tests compare that order.
        KILLED.add(packageName);
    }

    @Implementation
    protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
        Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
        for (int i = 0; i < pids.length; i++) {
            infos[i] = new Debug.MemoryInfo();
            Integer kb = PRIVATE_DIRTY_KB.get(pids[i]);
            // A pid without an entry reports 0; the whole figure goes in otherPrivateDirty.
            infos[i].otherPrivateDirty = kb == null ? 0 : kb;
        }
        return infos;
    }

    /** Installs one more launcher app, as HostDevice does. */
    public static void launcherApp(String pkg) {
        // Unlike HostDevice, this sets no package stats, uid or versionName.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = pkg.substring(pkg.lastIndexOf('.') + 1);
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        ResolveInfo resolve = new ResolveInfo();
        resolve.activityInfo = new ActivityInfo();
        resolve.activityInfo.packageName = pkg;
        resolve.activityInfo.name = pkg + ".Main";
        resolve.activityInfo.applicationInfo = info.applicationInfo;
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), resolve);
    }

    /** Runs the main looper 50 ms at a time until done, giving worker threads time; fails after 30 s. */
    public static void runUntil(BooleanSupplier done) {
        // 600 rounds of 50 ms of looper time make the 30 s; the 2 ms sleep lets worker threads
        // run.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        if (!done.getAsBoolean()) {
            throw new AssertionError("condition not reached");
        }
    }
}
