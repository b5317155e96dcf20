/*
 * Child row of a cleaning list for one package or file, with cache size, check state, icon and
 * install data.
 */
package com.brivanix.kuaiya.battermanager.model.bean.clean;

import android.graphics.drawable.Drawable;

public class CleanSubItem {
    /**
     * 对应的包名
     */
    public String pkName;
    /**
     * 对应的显示名字
     */
    public String name;
    /**
     * 缓存大小
     */
    public long cacheSize;
    /**
     * 多选框状态
     */
    public CheckState checkState;

    public Drawable icon;

    public String filePath;

    public String versionName;

    public int isInstalled;

    public CleanSubItem() {
    }

    /**
     * Leaves icon, versionName and isInstalled at null, null and 0.
     */
    public CleanSubItem(String pkName, String name, long cacheSize,
                        CheckState checkState, String path) {
        this.pkName = pkName;
        this.name = name;
        this.cacheSize = cacheSize;
        this.checkState = checkState;
        this.filePath = path;
    }
}
