/*
 * Runs file downloads on a shared thread pool, one task per URL. enqueue builds a DownloadTask
 * whose id is the MD5 of the URL, restoring saved size, location and status from DownloadStore
 * when that id was stored before, then wraps it in a DownloadRunnable and submits it to
 * TaskExecutor. The tasks map, guarded by the instance lock, records each enqueued id so a URL is
 * queued once; cancel removes the id so the URL can be enqueued again.
 */
package app.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

public class DownloadManager {
    private static final int cpuCount = Runtime.getRuntime().availableProcessors();
    /**
     * Core thread count is half the processors but at least three; for example, 8 processors give
     * 4 and 4 processors give 3.
     */
    private static final int poolSize = Math.max(3, cpuCount / 2);
    private static final int maxPoolSize = poolSize * 2;
    private static volatile DownloadManager instance;
    private TaskExecutor executor;
    private Context context;
    private Handler mainHandler;
    private DownloadStore store;
    private HashMap<String, DownloadRunnable> tasks;

    private DownloadManager(Context context) {
        tasks = new HashMap<>();
        executor = new TaskExecutor(poolSize, maxPoolSize, 0, TimeUnit.MILLISECONDS,
                new LinkedBlockingDeque<>());
        mainHandler = new Handler(Looper.getMainLooper());
        this.context=context;
        store = new DownloadStore(context);
    }

    /**
     * Double-checked locking on the volatile field; only the first call's context is kept.
     */
    public static DownloadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager(context);
                }
            }
        }

        return instance;
    }

    public Handler getHandler(){
        return mainHandler;
    }

    public synchronized DownloadManager enqueue(String url, File dst, DownloadListener listener) {
        DownloadTask task = createTask(url, dst.getAbsolutePath());
        // Duplicates are found by URL alone, so a second call with a different dst is ignored.
        if (tasks.containsKey(task.getId())) {
            return this;
        }

        DownloadRunnable runnable = new DownloadRunnable(context, task, store, listener);
        tasks.put(task.getId(), runnable);
        executor.submitTask(runnable);
        return this;
    }

    public synchronized void cancel(String url) {
        String id = md5(url);
        tasks.remove(id);
    }

    private DownloadTask createTask(String url, String filePath){
        String id = md5(url);
        DownloadTask task = store.load(id);
        if (task == null) task = new DownloadTask();
        task.setId(id);
        task.setUrl(url);
        task.setFilePath(filePath);
        return task;
    }

    /**
     * Returns 32 uppercase hex digits, zero-padded by %032X because BigInteger drops leading
     * zeros; returns null if MD5 is unavailable.
     */
    private String md5(String val){
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(val.getBytes());
            return String.format(Locale.US, "%032X", new BigInteger(1, messageDigest.digest()));
        } catch (NoSuchAlgorithmException e) {
            return null;
        }catch (ArithmeticException e){
            return null;
        }
    }
}
