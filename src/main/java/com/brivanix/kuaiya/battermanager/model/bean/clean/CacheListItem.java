package com.brivanix.kuaiya.battermanager.model.bean.clean;

import android.graphics.drawable.Drawable;

/**
 * One installed app whose cache can be cleared: package, label, icon (may be null) and cache size
 * in bytes.
 */
public class CacheListItem {
    public String packageName;
    public String applicationName;
    public Drawable applicationIcon;
    public long cacheSize;

    /**
     * Fields are stored as given; applicationIcon may be null, so views showing it must cope with
     * a missing icon.
     */
    public CacheListItem(String packageName, String applicationName, Drawable applicationIcon, long cacheSize) {
        this.packageName = packageName;
        this.applicationName = applicationName;
        this.applicationIcon = applicationIcon;
        this.cacheSize = cacheSize;
    }
}
