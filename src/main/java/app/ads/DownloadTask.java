/*
 * Mutable record of one download: id, source URL, target path, total size, current location,
 * status code and an optional File. DownloadStore persists every field except the File.
 */
package app.ads;

import java.io.File;

public class DownloadTask {
    /**
     * When built by DownloadManager this is the MD5 of the URL, and DownloadStore uses it as the
     * entry key.
     */
    private String id;
    private String url;
    private String filePath;
    private long  size;
    private long location;
    /**
     * Tasks start with status 10002; DownloadStore saves and restores whatever value is set.
     */
    private int status = 10002;
    private File file;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getLocation() {
        return location;
    }

    public void setLocation(long location) {
        this.location = location;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
