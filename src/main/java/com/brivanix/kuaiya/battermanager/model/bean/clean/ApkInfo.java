/*
 * Serializable record for one APK package; packageName starts as "" and isSelected as true, so new
 * entries begin selected.
 */
package com.brivanix.kuaiya.battermanager.model.bean.clean;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

/**
 * Package安装信息
 */
public class ApkInfo implements Serializable{
	
	public int versionCode;
	public String versionName;
	public String apkPath;
	private static final long serialVersionUID = 5060115008558096445L;
	public String packageName = "";
	public String appName;
	public long size;
	public Drawable icon; //安装包图标
	public boolean isSelected = true;
	public boolean isDamaged;//是否坏包
}
