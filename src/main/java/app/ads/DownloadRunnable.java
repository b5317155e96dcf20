/*
 * Downloads one DownloadTask over HTTP into its file, resuming from the saved byte offset with a
 * Range request. The constructor sets the starting status and offset from what is on disk. run()
 * then streams the body into a RandomAccessFile, saves progress to the DownloadStore and posts
 * listener callbacks to the DownloadManager handler. Each final outcome (complete, paused or
 * error) posts a callback that first cancels the task's URL in the DownloadManager and then
 * notifies the listener.
 */
package app.ads;

import android.content.Context;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadRunnable implements Runnable {

    private DownloadTask item;
    private Context context;
    private boolean cancelled;
    private DownloadStore store;
    private DownloadListener listener;

    public DownloadRunnable(Context context, DownloadTask item, DownloadStore store, DownloadListener listener) {
        this.context = context;
        this.item = item;
        this.store = store;
        this.listener = listener;

        if (item != null) {
            long location = item.getLocation();
            long size = item.getSize();
            File file = new File(item.getFilePath());
            item.setFile(file);

            // Marked complete only when the offset equals the recorded size and the file has
            // exactly that length. For example, size 5000, location 5000 and a 5000-byte file give
            // 10003, while a 4096-byte file gives 10000.
            if (location == size && file.exists() && file.length() == size) {
                item.setStatus(10003); // complete
            } else {
                item.setStatus(10000); // not started
            }
            // With no file on disk there are no kept bytes to resume after, so the offset restarts
            // at zero.
            if (!file.exists()) {
                item.setLocation(0);
                location = 0;
            }

            // At offset zero any existing file is stale and is deleted, so the download rewrites
            // it from the start.
            if (location == 0 && file.exists()) {
                file.delete();
            }
        }
    }

    @Override
    public void run() {
        downloadFile();
    }

    private void downloadFile() {
        RandomAccessFile accessFile = null;
        HttpURLConnection conn = null;
        InputStream is = null;
        try {
            // onStart is posted on every run, even a run that ends at once as complete.
            DownloadManager.getInstance(context).getHandler().post(new Runnable() {
                @Override
                public void run() {
                    listener.onStart(item);
                }
            });
            // 只有未下载的文件才启动下载
            if (item.getStatus() == 10003) {
                // The file is checked again here. If it no longer matches the size, the method
                // returns without posting any completion callback.
                if (item.getFile().exists() && item.getFile().length() == item.getSize()) {
                    DownloadManager.getInstance(context).getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            DownloadManager.getInstance(context).cancel(item.getUrl());
                            listener.onComplete(item);
                        }
                    });
                }
                return;
            }
            else {
                item.setStatus(10001); // downloading
            }

            URL url = new URL(item.getUrl());
            conn = (HttpURLConnection) url.openConnection();
            // 设置连接超时
            conn.setConnectTimeout(10000);
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setReadTimeout(10000);
            // 设置响应范围
            conn.setRequestProperty("Range", "bytes=" + item.getLocation() + "-");
            conn.connect();
            // A server that ignores the Range header answers 200 with the whole file, which is
            // then written again from the start.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                item.setLocation(0);
            }

            // 获取文件大小
            long contentLen = conn.getContentLength();
            // A zero or negative length (getContentLength gives -1 when unknown) counts as an
            // error. The partial file and the stored record are removed instead of saved.
            if (contentLen <= 0) {
                if (item.getFile().exists()) {
                    item.getFile().delete();
                }
                store.remove(item.getId());
                item.setStatus(10004); // error
                DownloadManager.getInstance(context).getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        DownloadManager.getInstance(context).cancel(item.getUrl());
                        listener.onError(item);
                    }
                });
                return;
            }
            // Content-Length counts only the bytes still to come, so the total is offset plus
            // length. For example, resuming at 3000 with 2000 remaining gives size 5000, and after
            // a 200 reply the offset is 0, so size equals the full length.
            item.setSize(item.getLocation() + contentLen);
            if (!item.getFile().getParentFile().exists()) {
                item.getFile().getParentFile().mkdirs();
            }
            if (!item.getFile().exists()) {
                item.getFile().createNewFile();
            }
            // Mode "rwd" writes file content to storage synchronously on each write. The seek
            // below places resumed bytes right after the ones already kept.
            accessFile = new RandomAccessFile(item.getFile(), "rwd");
            is = conn.getInputStream();
            byte[] buffer = new byte[8192];
            int len = 0;
            accessFile.seek(item.getLocation());
            long ts = SystemClock.uptimeMillis();
            while ((len = is.read(buffer)) != -1) {
                // 判断下载文件是否被 暂停或取消
                if (cancelled) {
                    item.setStatus(10002); // paused
                    // Resetting the flag lets a later run of this same runnable proceed past this
                    // check.
                    cancelled = false;
                    // The current offset is stored so a later run resumes from this point.
                    store.save(item);
                    conn.disconnect();
                    accessFile.close();
                    is.close();
                    DownloadManager.getInstance(context).getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            DownloadManager.getInstance(context).cancel(item.getUrl());
                            listener.onPause(item);
                        }
                    });
                    return;
                }
                accessFile.write(buffer, 0, len);
                item.setLocation(item.getLocation() + len);
                item.setStatus(10001);
                // Progress is saved and reported about once per second of uptime, not once per 8
                // KB buffer, which limits store writes and posted callbacks.
                if (SystemClock.uptimeMillis() - ts >= 1000) {
                    ts = SystemClock.uptimeMillis();
                    store.save(item);

                    DownloadManager.getInstance(context).getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onProgress(item);
                        }
                    });
                }
            }
            // Reaching end of stream counts as complete; the bytes written are not compared with
            // the size here.
            item.setStatus(10003);
            store.save(item);
            DownloadManager.getInstance(context).getHandler().post(new Runnable() {
                @Override
                public void run() {
                    DownloadManager.getInstance(context).cancel(item.getUrl());
                    listener.onComplete(item);
                }
            });
        } catch (Exception e) {
            // Any exception, such as a timeout or a failed connect, marks the task as error but
            // keeps its record and offset in the store, unlike the empty-length case.
            item.setStatus(10004);
            store.save(item);
            DownloadManager.getInstance(context).getHandler().post(new Runnable() {
                @Override
                public void run() {
                    DownloadManager.getInstance(context).cancel(item.getUrl());
                    listener.onError(item);
                }
            });
        } finally {
            // These closes run on every exit path. An IOException from one is ignored, but it
            // skips the closes after it.
            try {
                if (accessFile != null)
                    accessFile.close();
                if (is != null)
                    is.close();
                if (conn != null)
                    conn.disconnect();
            } catch (IOException e1) {
            }
        }
    }
}
