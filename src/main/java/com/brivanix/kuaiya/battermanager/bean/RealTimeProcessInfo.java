/*
 * Plain holder for one process: icon, names, system flag, and memory and CPU figures stored as
 * strings.
 */
package com.brivanix.kuaiya.battermanager.bean;

import android.graphics.drawable.Drawable;

public class RealTimeProcessInfo {
    public Drawable icon;
    public String memorySize, cpuPercent;
    public String packageName, appName;
    public boolean isSys;
}
