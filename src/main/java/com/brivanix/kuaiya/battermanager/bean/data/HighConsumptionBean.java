package com.brivanix.kuaiya.battermanager.bean.data;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

/**
 * Drain record for one app. pid and the CPU times default to zero and pkg to an empty string.
 * The icon is not serialized.
 */
public class HighConsumptionBean implements Serializable{
  public String todaypower;//当前耗电
  public double power;//总耗电
  public int pid = 0; //耗电的进程id
  public transient Drawable icon;
  public String appname; //耗电的app的名称
  public float scale = 0;
  public long cputime = 0;//表示当前进程的运行时间

  public long totalcputime = 0; //表示当前所有进程的运行时间
  public String pkg = "";

  /**
   * The output leaves out icon and scale.
   */
  @Override public final String toString() {
    return "HighConsumptionBean{" +
      "todaypower='" + todaypower + '\'' +
      ", power=" + power +
      ", pid=" + pid +
      ", appname=" + appname +
      ", cputime=" + cputime +
      ", totalcputime=" + totalcputime +
      ", pkg=" + pkg + "," +
      '}';
  }
}
