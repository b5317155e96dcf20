package com.brivanix.kuaiya.battermanager.model.bean.clean;

/**
 * One ad junk folder found by the scan: display name, absolute path and size in bytes.
 */
public class ADJunkItem {
    /**
     * name comes from the en entry; cacheSize is in bytes.
     */
    public String name;
    public String path;
    public long cacheSize;

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setCacheSize(long cacheSize) {
        this.cacheSize = cacheSize;
    }
}
