package com.brivanix.kuaiya.battermanager.model.bean.boost;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

/**
 * One running app for the boost, CPU cooler and clean screens. Serializable so that the ignore
 * list can be stored as a file; the icon is not written.
 */
public class ProcessInfo implements Serializable {
    /**
     * A fixed version keeps ignore lists written earlier readable; changing the fields
     * incompatibly makes stored files fail to load.
     */
    private static final long serialVersionUID = 1L;

    public String packName;
    public String appName;
    public long memSize;
    public boolean checked;
    /**
     * Not serialized, so this is null after the ignore list is read back and must be loaded again.
     */
    public transient Drawable appIcon;

    public ProcessInfo() {
    }

    public String getPackName() {
        return packName;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public long getMemSize() {
        return memSize;
    }

    public void setMemSize(long memSize) {
        this.memSize = memSize;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
