package app.ads;

/**
 * Download lifecycle callbacks. DownloadRunnable calls them on the DownloadManager handler thread.
 */
public interface DownloadListener {
    void onStart(DownloadTask entity);
    void onPause(DownloadTask entity);
    void onError(DownloadTask entity);
    void onComplete(DownloadTask entity);
    void onProgress(DownloadTask entity);
}
