/*
 * Serializable record of one installed app: package, size, name, APK path and flags; apkPath
 * starts as "" rather than null.
 */
package com.brivanix.kuaiya.battermanager.model.bean.clean;

import java.io.Serializable;

/**
 * 安装软件信息
 */
public class SoftInfo implements Serializable{
	
	private static final long serialVersionUID = -6189333496515367080L;
	
	public String packageName;				 //包名
	public long size;				 		 //大小
	public String appName;			 		 //软件名
	public String apkPath = "";              //APK安装包路径
	public boolean isSystemApp;
	public boolean isInSd;					 //是否在sd卡里
	public boolean isSelected;
	
	
}
