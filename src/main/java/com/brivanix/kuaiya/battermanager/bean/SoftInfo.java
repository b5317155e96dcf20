/*
 * Serializable record of an installed app: names, size, storage and system flags, and a selection
 * flag; apkPath starts empty instead of null.
 */
package com.brivanix.kuaiya.battermanager.bean;

import java.io.Serializable;

public class SoftInfo implements Serializable{
    private static final long serialVersionUID = -6189333496515367080L;
    
    public boolean isSystemApp;
    public boolean isInSd;
    public long size;
    public String apkPath = "";

    public boolean isSelected;

    public String packageName;
    public String appName;
}
