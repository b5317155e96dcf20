/*
 * Scans the device for reclaimable space and streams progress as integers. Running processes are
 * scanned on a TaskRunner thread, per-app caches through the hidden getPackageSizeInfo call, ad
 * folders from a bundled JSON list and orphaned Android/data folders. A depth-limited walk of
 * external storage sorts files into cache, thumbnail, log, empty and APK groups. Every size found
 * goes through addToTotal into totalSize, and each group also keeps its own list and, mostly, its
 * own running total. Call scan() and subscribe before reading the getters; freeStorage and
 * killProcesses act separately.
 */
package app.ads;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageDataObserver;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Environment;
import android.os.RemoteException;
import android.os.StatFs;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.brivanix.kuaiya.battermanager.model.bean.boost.ProcessInfo;
import com.brivanix.kuaiya.battermanager.model.bean.clean.ADJunkInfo;
import com.brivanix.kuaiya.battermanager.model.bean.clean.ADJunkItem;
import com.brivanix.kuaiya.battermanager.model.bean.clean.CacheListItem;
import com.brivanix.kuaiya.battermanager.model.bean.clean.ApkInfo;
import com.brivanix.kuaiya.battermanager.utils.AppsManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class JunkScanner {
    private static int LARGE_FILE_SIZE = 10 * 1024 * 1024;
    /**
     * Apps with a nonzero cache, filled from package-size callbacks and sorted largest first; the
     * callbacks lock on this list.
     */
    private ArrayList<CacheListItem> cacheItems;
    /**
     * Looked up by reflection on first use and reused by later scans; freeStorageMethod is cached
     * the same way.
     */
    private Method getPackageSizeMethod;
    private Context context;
    /**
     * Replaced from the process-scan thread with the sorted list of running processes.
     */
    private ArrayList<ProcessInfo> processes;
    private Method freeStorageMethod;
    /**
     * Zero-length files, plus directories that list with no entries, as found by the walk.
     */
    private ArrayList<File> emptyFiles;
    private ArrayList<File> thumbnailFiles;
    private ArrayList<File> cacheTempFiles;
    private ArrayList<File> logFiles;
    /**
     * Android/data folders whose names start with com. and match no app known to AppsManager.
     */
    private List<File> androidDataDirs;
    private ArrayList<ApkInfo> apkInfos;
    /**
     * Ad folders from the bundled config that exist and are nonempty, sorted largest first.
     */
    private List<ADJunkItem> junkItems;

    /**
     * The value of totalSize at the last 0 emission; a tick emits 0 only when the total has moved
     * since then, and 1 otherwise.
     */
    private long lastReportedSize;
    private long totalSize, processMemTotal, thumbnailTotal,
            cacheTempTotal, androidDataTotal, logTotal, cacheTotal, junkTotal;

    /**
     * A thread CPU-time stamp from SystemClock.currentThreadTimeMillis, used to space the walk's
     * progress ticks.
     */
    long startTime;
    /**
     * The walk starts at depth 0 and enters folders while the depth is below 5, so the deepest
     * listed folder is five levels under the storage root.
     */
    private final int MAX_DEPTH = 5;

    public JunkScanner(Context ctx) {
        context = ctx;
    }

    /**
     * Resets the lists and totals at call time, but the scanning runs only when the returned
     * Flowable is subscribed. Apart from the process scan, it runs on the subscribing thread.
     * Items are 0 when the total grew since the last report, 1 for a tick with no growth, and 2
     * once both threads finish. BUFFER keeps every tick when the consumer falls behind.
     */
    public Flowable<Integer> scan() {
        String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        logFiles = new ArrayList<>();
        emptyFiles = new ArrayList<>();
        thumbnailFiles = new ArrayList<>();
        cacheTempFiles = new ArrayList<>();
        apkInfos = new ArrayList<>();
        androidDataDirs = new ArrayList<>();
        processes = new ArrayList<>();

        totalSize = 0;
        cacheTotal = 0;
        cacheTempTotal = 0;
        logTotal = 0;
        thumbnailTotal = 0;
        androidDataTotal = 0;
        processMemTotal = 0;
        return Flowable.create(new FlowableOnSubscribe<Integer>() {
            @Override
            public void subscribe(FlowableEmitter<Integer> e) {
                // The process scan emits from its own thread, so both scans share a serialized
                // emitter.
                e = e.serialize();
                // Set before the process thread starts, so that thread sees the file scan still
                // running if it finishes first.
                scanning = true;
                startTime = SystemClock.currentThreadTimeMillis();
                scanProcesses(e);
                scanCacheItems(e);
                scanAdJunk(e);
                Log.e("--------", "------>获取文件的cache");
                // Android/data is sized here as whole folders and skipped by the walk, so its
                // bytes are counted once.
                androidDataDirs.addAll(scanAndroidDataDirs(e));
                classifyFiles(dirPath, 0, e);
                // whichever of this scan and the process scan finishes last emits 2
                synchronized (JunkScanner.this) {
                    if (!scanning) {
                        e.onNext(2);
                    }
                    scanning = false;
                }
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Requests each installed app's sizes through the hidden getPackageSizeInfo. Results arrive on
     * binder callbacks, so cacheItems and the totals may keep growing after the loop ends. A
     * missing method returns the empty list. An invoke failure ends the loop early and skips the
     * sort.
     */
    private List<CacheListItem> scanCacheItems(final FlowableEmitter<Integer> e) {
        cacheItems = new ArrayList<>();
        try {
            if (null == getPackageSizeMethod) {
                getPackageSizeMethod = context.getPackageManager().getClass().getMethod(
                        "getPackageSizeInfo", String.class, IPackageStatsObserver.class);
            }
        } catch (NoSuchMethodException e1) {
            e1.printStackTrace();
            return cacheItems;
        }
        final List<ApplicationInfo> packageInfoList = context.getPackageManager()
                .getInstalledApplications(PackageManager.GET_META_DATA);
        try {
            for (ApplicationInfo ai : packageInfoList) {
                // One asynchronous request per app; the observer below runs later, on another
                // thread.
                getPackageSizeMethod.invoke(context.getPackageManager(), ai.packageName,
                        new IPackageStatsObserver.Stub() {
                            @Override
                            public void onGetStatsCompleted(PackageStats pStats,
                                                            boolean succeeded) throws RemoteException {
                                synchronized (cacheItems) {
                                    // Failed queries and apps with no cache are dropped.
                                    if (succeeded && pStats.cacheSize > 0) {
                                        try {
                                            try {
                                                // If the label lookup throws NameNotFoundException,
                                                // the outer catch skips both the item and its size.
                                                // An OutOfMemoryError while building the item still
                                                // counts the size.
                                                cacheItems.add(new CacheListItem(
                                                        pStats.packageName,
                                                        context.getPackageManager()
                                                                .getApplicationLabel(
                                                                        context.getPackageManager().
                                                                                getApplicationInfo(
                                                                                        pStats.packageName,
                                                                                        PackageManager.GET_META_DATA))
                                                                .toString(),
                                                        null,
                                                        pStats.cacheSize));
                                            } catch (OutOfMemoryError error) {
                                                error.printStackTrace();
                                            }
                                            addToTotal(pStats.cacheSize);
                                            cacheTotal += pStats.cacheSize;
                                        } catch (PackageManager.NameNotFoundException e1) {
                                            e1.printStackTrace();
                                        }
                                    }
                                }
                            }

                        });
                currentPath = ai.processName;
                // Emits 0 only if callbacks raised the total since the last report. The 30 ms
                // sleep paces the requests and gives callbacks time to land.
                if (lastReportedSize != totalSize) {
                    e.onNext(0);
                    lastReportedSize = totalSize;
                } else {
                    e.onNext(1);
                }
                SystemClock.sleep(30);

            }//end of for
            //note:按照大小排序
            // Under the list's lock, as late callbacks still add to it.
            synchronized (cacheItems) {
                // Descending by cacheSize, e.g. 5 MB, 2 MB, 2 MB; equal sizes keep their relative
                // order.
                Collections.sort(cacheItems, new Comparator<CacheListItem>() {
                    @Override
                    public int compare(CacheListItem lhs, CacheListItem rhs) {
                        if (lhs.cacheSize > rhs.cacheSize) {
                            return -1;
                        } else if(lhs.cacheSize == rhs.cacheSize) {
                            return 0;
                        } else {
                            return 1;
                        }
                    }
                });
            }

        } catch (IllegalAccessException e1) {
            e1.printStackTrace();
        } catch (InvocationTargetException e1) {
            e1.printStackTrace();
        }

        return cacheItems;
    }

    /**
     * Lists the top-level folders under external Android/data and sums the whole of each folder
     * named com.* that has no matching package in AppsManager.getAllApps(). For example,
     * com.old.game counts once that app is gone, while an installed app's folder and .nomedia do
     * not. Emits 0 per counted folder and 1 per skipped one; an unlistable directory yields an
     * empty list.
     */
    private List<File> scanAndroidDataDirs(final FlowableEmitter<Integer> e) {
        String dataDir = Environment.getExternalStorageDirectory() + "/Android/data";
        List<String> allPackageNames = new ArrayList<>(AppsManager.getInstance().getAllApps().keySet());
        List<File> dataFiles = new ArrayList<>();
        File dirs = new File(dataDir);
        File[] files = dirs.listFiles();
        if (null != files && files.length > 0) {
            for (File f : files) {
                String fileName = f.getName();
                if (!allPackageNames.contains(fileName)) {
                    if (!fileName.startsWith(".") && fileName.startsWith("com.")) {
                        dataFiles.add(f);
                        //此处计算非安装应用data目录
                        long len = FileSizeUtils.getFolderSize(f);
                        addToTotal(len);
                        androidDataTotal += len;
                        e.onNext(0);
                    } else {
                        e.onNext(1);
                    }
                } else {
                    e.onNext(1);
                }

            }//end for
        }
        return dataFiles;
    }

    //note:获取运行中的进程
    private void scanProcesses(final FlowableEmitter<Integer> e) {
        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                processes = (ArrayList<ProcessInfo>) ProcessInfoProvider.getSortedProcesses(context);
                for (ProcessInfo pi : processes) {
                    long size = pi.getMemSize();
                    addToTotal(size);
                    processMemTotal += size;
                    String path = pi.getPackName();
                    currentPath = path;
                    e.onNext(1);
                    e.onNext(0);
                    SystemClock.sleep(80);
                }

                // whichever of this scan and the file scan finishes last emits 2
                synchronized (JunkScanner.this) {
                    if (!scanning) {
                        e.onNext(2);
                    }
                    scanning = false;
                }
            }
        });

    }

    public List<ADJunkItem> getJunkItems() {
        return junkItems;
    }

    /**
     * Entries come from assets/ad_junk.json and resolve under the external storage root.
     * A folder counts only if it exists and is nonzero. Nothing is emitted from here.
     */
    private void scanAdJunk(final FlowableEmitter<Integer> e) {
        // A null config leaves junkItems empty and adds nothing to the totals.
        junkItems = new ArrayList<>();
        ADJunkInfo config = loadAdJunkConfig();
        if (config == null)
            return;
        for (int i = 0; i < config.getData().size(); i++) {
            // Each config path is joined to the storage root with a slash, e.g. foo/ads becomes
            // the root path plus /foo/ads.
            String path = Environment.getExternalStorageDirectory() + "/" + config.getData().get(i).getPath();

            File file = new File(path);
            if (file.exists() && FileSizeUtils.getFolderSize(file) > 0) {
                ADJunkItem temp = new ADJunkItem();
                temp.setCacheSize(FileSizeUtils.getFolderSize(file));
                temp.setName(config.getData().get(i).getEn());
                temp.setPath(path);
                junkItems.add(temp);
                addToTotal(FileSizeUtils.getFolderSize(file));
                junkTotal += FileSizeUtils.getFolderSize(file);
            }

        }
        //note:按照大小排序
        Collections.sort(junkItems, new Comparator<ADJunkItem>() {
            @Override
            public int compare(ADJunkItem lhs, ADJunkItem rhs) {
                if (lhs.cacheSize > rhs.cacheSize) {
                    return -1;
                } else if (lhs.cacheSize == rhs.cacheSize) {
                    return 0;
                } else {
                    return 1;
                }
            }
        });
    }

    /**
     * Recursive walk. A folder that lists no entries is recorded as empty. Otherwise each entry is
     * classified in a fixed order, and a matched folder is sized as a whole and not entered. Paths
     * whose listFiles returns null are skipped silently.
     */
    private void classifyFiles(String path, int currentDepth, final FlowableEmitter<Integer> e) {
        Log.e("file", "classifyFiles: " + path);
        File dir = new File(path);
        File[] files = dir.listFiles();
        if (null != files) {
            if (files.length == 0) {
                emptyFiles.add(dir);
            } else {
                for (File f : files) {
                    if (f.isDirectory()) {
                        // Skipped here because scanAndroidDataDirs already sized these folders.
                        if (f.getAbsolutePath().contains("Android/data")) {
                            continue;
                        } else if (isCacheFile(f)) {
                            cacheTempFiles.add(f);
                            long len = FileSizeUtils.getFolderSize(f);
                            addToTotal(len);
                            cacheTempTotal += len;
                            continue;
                        } else if (isThumbnailFile(f)) {
                            thumbnailFiles.add(f);
                            long len = FileSizeUtils.getFolderSize(f);
                            addToTotal(len);
                            thumbnailTotal += len;
                            continue;
                        } else if (isLogFile(f)) {
                            logFiles.add(f);
                            long len = FileSizeUtils.getFolderSize(f);
                            addToTotal(len);
                            logTotal += len;
                            continue;
                        } else if (currentDepth < MAX_DEPTH) {
                            classifyFiles(f.getAbsolutePath(), currentDepth + 1, e);
                        }
                    } else {
                        // Files are tested as log, thumbnail, empty, cache, then .apk, so a
                        // zero-length error.log counts as a log rather than as empty. Files that
                        // match none of these are ignored.
                        long len = f.length();
                        if (isLogFile(f)) {
                            logFiles.add(f);
                            addToTotal(len);
                            logTotal += len;
                        } else if (isThumbnailFile(f)) {
                            thumbnailFiles.add(f);
                            addToTotal(len);
                            thumbnailTotal += len;
                        } else if (f.length() == 0) {
                            emptyFiles.add(f);
                            addToTotal(f.length());
                        } else if (isCacheFile(f)) {
                            cacheTempFiles.add(f);
                            addToTotal(len);
                            cacheTempTotal += len;
                        } else if (f.getName().endsWith(".apk")) {
                            // The APK's size comes from ApkInfo.size, which is the file length;
                            // APKs have no separate group total.
                            ApkInfo a = PackageUtils.getApkInfo(context, f);
                            apkInfos.add(a);
                            addToTotal(a.size);
                        }
                    }


                    // Set for every entry, including skipped ones, so getCurrentPath follows the
                    // walk.
                    currentPath = f.getAbsolutePath();
                    //note:扫描一次读取30ms状态更新一次	
                    if (SystemClock.currentThreadTimeMillis() - startTime > 30) {
                        startTime = SystemClock.currentThreadTimeMillis();
                        if (lastReportedSize != totalSize) {
                            e.onNext(0);
                            lastReportedSize = totalSize;
                        } else {
                            e.onNext(1);
                        }
                    }
                }//end for

                // Sorted again after each folder's loop, so the list is largest first whenever any
                // level returns.
                Collections.sort(apkInfos, new Comparator<ApkInfo>() {
                    @Override
                    public int compare(ApkInfo lhs, ApkInfo rhs) {
                        if (lhs.size > rhs.size) {
                            return -1;
                        } else if (lhs.size == rhs.size) {
                            return 0;
                        } else {
                            return 1;
                        }
                    }
                });

            }
        }
    }


    /**
     * Case-sensitive substring match: webviewCache and img.temp match, CACHE does not.
     */
    public boolean isCacheFile(File f) {
        String fileName = f.getName();
        return fileName.contains("Cache") || fileName.contains("cache")
                || fileName.contains(".temp") || fileName.contains(".Temp");
    }

    /**
     * Folders must match one of the names exactly, while files need only contain a substring, so
     * app.log.1 and error_log.txt both match as files.
     */
    public boolean isLogFile(File f) {

        if (f.isDirectory()) {
            if (TextUtils.equals(f.getName(), "log") || TextUtils.equals(f.getName(), ".log")
                    || TextUtils.equals(f.getName(), "logs") || TextUtils.equals(f.getName(), "_log")) {
                return true;
            }
        } else {
            if (f.getName().contains(".log") || f.getName().contains("log.txt")
                    || f.getName().contains("_log") || f.getName().contains("logs")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only folders named .thumbnails or .prenew qualify; a plain file always returns false.
     */
    public boolean isThumbnailFile(File f) {
        if (f.isDirectory()) {
            if (TextUtils.equals(f.getName(), ".thumbnails") || TextUtils.equals(f.getName(), ".prenew")) {
                return true;
            }
        }

        return false;
    }

    /**
     * The scans add from several threads, so each addition takes this lock.
     */
    private synchronized void addToTotal(long size) {
        totalSize += size;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    /**
     * Shared by the subscribe thread and the process thread under the JunkScanner lock: the first
     * to finish clears it, and the second sees false and emits 2.
     */
    private boolean scanning = false;

    public String getCurrentPath() {
        return currentPath;
    }

    /**
     * Written by both scan threads; whichever wrote last wins.
     */
    private String currentPath = null;

    /**
     * Returns the list the scan fills, not a copy; it stays null until scanCacheItems first runs.
     */
    public ArrayList<CacheListItem> getCacheItems() {
        return cacheItems;
    }

    /**
     * Null until the process thread assigns it.
     */
    public ArrayList<ProcessInfo> getProcesses() {
        return processes;
    }

    public long getProcessMemTotal() {
        return processMemTotal;
    }

    public long getThumbnailTotal() {
        return thumbnailTotal;
    }

    public long getAndroidDataTotal() {
        return androidDataTotal;
    }

    public List<ApkInfo> getApkInfos() {
        return apkInfos;
    }

    public long getCacheTempTotal() {
        return cacheTempTotal;
    }

    public long getLogTotal() {
        return logTotal;
    }

    public long getCacheTotal() {
        return cacheTotal;
    }

    public List<File> getThumbnailFiles() {
        return thumbnailFiles;
    }

    public List<File> getCacheTempFiles() {
        return cacheTempFiles;
    }

    public List<File> getLogFiles() {
        return logFiles;
    }

    public List<File> getAndroidDataDirs() {
        return androidDataDirs;
    }

    /**
     * Asks the system, through the hidden freeStorageAndNotify, to free as many bytes as the data
     * partition holds. It then blocks the calling thread until the observer reports completion. A
     * missing method or a failed invoke returns without waiting.
     */
    public void freeStorage() {
        try {
            if (null == freeStorageMethod) {
                freeStorageMethod = context.getPackageManager().getClass().getMethod(
                        "freeStorageAndNotify", long.class, IPackageDataObserver.class);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            return;
        }
        final CountDownLatch latch = new CountDownLatch(1);
        StatFs stat = new StatFs(Environment.getDataDirectory().getAbsolutePath());
        try {
            // The long cast comes before the multiply: 1,000,000 blocks × 4096 bytes is
            // 4,096,000,000, above the int limit of 2,147,483,647.
            freeStorageMethod.invoke(context.getPackageManager(), (long) stat.getBlockCount() * stat.getBlockSize(),
                    new IPackageDataObserver.Stub() {
                        @Override
                        public void onRemoveCompleted(String packageName, boolean succeeded) throws RemoteException {
                            latch.countDown();
                        }
                    });
            // Waits for onRemoveCompleted; an interrupt ends the wait and the method returns
            // quietly.
            latch.await();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
        } catch (IllegalAccessException e) {
        }
    }

    /**
     * Kills the package of each checked process in the background, each on its own TaskRunner
     * task; unchecked entries and a null list are ignored.
     */
    public void killProcesses(List<ProcessInfo> processes) {
        if (processes == null) return;
        for (final ProcessInfo processInfo : processes) {
            if (processInfo.isChecked()) {
                TaskRunner.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                        if (null != am && null != processInfo && null != processInfo.getPackName()) {
                            am.killBackgroundProcesses(processInfo.getPackName());
                        }
                    }
                });


            }
        }

    }

    /**
     * Reads assets/ad_junk.json through the class loader, joins its lines without separators and
     * parses the result with Gson. A read error keeps whatever text was read before it.
     */
    private ADJunkInfo loadAdJunkConfig() {
        InputStream is = context.getClassLoader().getResourceAsStream("assets/ad_junk.json");
        InputStreamReader isr = new InputStreamReader(is);
        BufferedReader br = new BufferedReader(isr);
        StringBuilder jsonResult = new StringBuilder();
        String line;
        try {
            while ((line = br.readLine()) != null) {
                jsonResult.append(line);
            }
            br.close();
            isr.close();
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        String json = jsonResult.toString();
        Gson gson = new Gson();
        ADJunkInfo config = gson.fromJson(json, new TypeToken<ADJunkInfo>() {
        }.getType());
        return config;
    }
}
