/*
 * Mutable holder for one app's names, package, sizes, icon, check state and type, filled directly
 * or through four constructors.
 */
package com.brivanix.kuaiya.battermanager.model.bean.clean;

import android.content.Intent;
import android.graphics.drawable.Drawable;

public class Appli {
	public String appName;
	public String packName;
	public long Size;
	public Drawable pic;
	public boolean isCheck;
	public int type;
	public String versionName;
	public long firstInstallTime;
	public int version;
	public int occupyRam;
	public long codesize;
	public long datasize;
	public long cachesize;
	public String processName;
	
	public Intent openIntent;
    
    public int ram;
    
	public Appli(int type) {
		this.type = type;
	}
	public Appli() {
		
	}

	/**
	 * firstInstallTime precedes size and both are long, so swapped arguments still compile;
	 * packName stays null.
	 */
	public Appli(Drawable pic, String appName, long firstInstallTime, long size, boolean isCheck,
			int type) {
		this.pic = pic;
		this.appName = appName;
		this.Size = size;
		this.isCheck = isCheck;
		this.firstInstallTime = firstInstallTime;
		this.type = type;
	}


	public Appli(String appName, String packName, boolean isCheck,
			int type) {
		super();
		this.appName = appName;
		this.packName = packName;
		this.isCheck = isCheck;
		this.type = type;
	}
	@Override
	public String toString(){
		// Dash runs differ: name "A", cachesize 1, codesize 2, datasize 3 give "A---1----2---3".
		return appName+"---"+cachesize+"----"+codesize+"---"+datasize;
	}

}
