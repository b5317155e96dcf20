package com.brivanix.kuaiya.battermanager.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivanix.kuaiya.battermanager.activity.clean.JunkCleanActivity;
import com.brivanix.kuaiya.battermanager.activity.csr.RankListActivity;
import com.brivanix.kuaiya.battermanager.activity.csr.SaverModeActivity;
import com.brivanix.kuaiya.battermanager.ads.AdFullControl;
import com.brivanix.kuaiya.battermanager.bean.Battery_Details;
import com.brivanix.kuaiya.battermanager.common.BaseActivity;
import com.google.gson.Gson;
import com.tools.batterydoctor.R;

import app.ads.AppSettings;
import app.ads.BatteryMonitor;
import app.ads.ConfigPrefs;

/**
 * Home screen: battery percent, level image and remaining time, the optimize button, three
 * feature groups and a drawer to the battery center, battery rank, settings and about. The views
 * are bound by MainActivity_ViewBinding.
 */
public class MainActivity extends BaseActivity {
  RelativeLayout rlMainBody;
  Toolbar toolbar;
  ImageView ivBattery;
  FrameLayout flMainOptimize;
  TextView tvOptimize;
  TextView tvBatteryValue;
  TextView tvRemainTime;
  LinearLayout llBatteryGroup;
  LinearLayout llSaveModeGroup;
  LinearLayout llJunkCleanGroup;
  NavigationView navigationView;
  DrawerLayout drawerLayout;

  private int percent;
  private int remainHours;
  private int remainMinutes;

  /**
   * Brings the home screen to the front and finishes the caller. The callers use this from their
   * back handling without calling super or finish() themselves.
   */
  public static void launchMainActivity(Activity activity) {
    Intent intent = new Intent(activity, MainActivity.class);
    // CLEAR_TOP with SINGLE_TOP reuses an existing home instance and closes the screens above it.
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    activity.startActivity(intent);
    activity.finish();
  }

  /**
   * As launchMainActivity, with the caller's flag passed on as the "flag" extra.
   */
  public static void launchMainActivityWithFlag(Activity activity, boolean flag) {
    Intent intent = new Intent(activity, MainActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    // When a home instance already exists, this extra arrives through onNewIntent, not through the
    // original getIntent.
    intent.putExtra("flag", flag);
    activity.startActivity(intent);
    activity.finish();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    // Runs after setContentView; until then every bound field is null.
    ButterKnife.bind(this);

    // The toolbar must be the action bar before the toggle attaches to it.
    setSupportActionBar(toolbar);
    ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
        R.string.navigation_drawer_open, R.string.navigation_drawer_close);
    drawerLayout.addDrawerListener(toggle);
    // Makes the toolbar icon match the drawer's current open or closed state.
    toggle.syncState();
    navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
      @Override
      public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        onDrawerItemSelected(item.getItemId());
        drawerLayout.closeDrawer(GravityCompat.START);
        // Returning true marks the item as selected.
        return true;
      }
    });

    // The battery center reads the screen-size class from here.
    BatteryMonitor.deviceSizeFlag = AppSettings.getDeviceSizeFlag(this);

    // ACTION_BATTERY_CHANGED is sticky, so the current state arrives right after registering.
    registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Paired with the registration in onCreate. Unregistering a receiver that was never registered
    // throws.
    unregisterReceiver(batteryReceiver);
  }

  @Override
  public void onBackPressed() {
    if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
      drawerLayout.closeDrawer(GravityCompat.START);
    } else {
      super.onBackPressed();
    }
  }

  /**
   * Wired by MainActivity_ViewBinding. Ids not listed here are ignored.
   */
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.fl_main_optimize:
        AdFullControl.OptimizeEnterEnter.showAd();
        Intent optimize = new Intent(this, OptimizeActivity.class);
        optimize.putExtra("h", remainHours);
        optimize.putExtra("m", remainMinutes);
        startActivity(optimize);
        break;
      case R.id.ll_battery_group:
        AdFullControl.BatteryCoolerEnter.showAd();
        startActivity(new Intent(this, CpuCoolingActivity.class));
        break;
      case R.id.ll_savemode_group:
        AdFullControl.SaverModeEnter.showAd();
        startActivity(new Intent(this, SaverModeActivity.class));
        break;
      case R.id.ll_junkclean_group:
        AdFullControl.JunkCleanEnter.showAd();
        startActivity(new Intent(this, JunkCleanActivity.class));
        break;
    }
  }

  private void onDrawerItemSelected(int itemId) {
    switch (itemId) {
      case R.id.nav_battery_center:
        AdFullControl.BatteryCenterEnter.showAd();
        startActivity(new Intent(this, TVCActivity.class));
        break;
      case R.id.nav_rank:
        Intent rank = new Intent(this, RankListActivity.class);
        // This is the last value from batteryReceiver, or 0 before the first broadcast.
        rank.putExtra("percent", percent);
        startActivity(rank);
        break;
      case R.id.nav_setting:
        AdFullControl.SettingEnter.showAd();
        startActivity(new Intent(this, SettingActivity.class));
        break;
      case R.id.nav_about:
        AdFullControl.AboutEnter.showAd();
        startActivity(new Intent(this, AboutActivity.class));
        break;
    }
  }

  private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
      int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
      // Example: level 45 with scale 50 gives 90. A scale of 0 gives 0 instead of dividing by
      // zero.
      percent = scale > 0 ? level * 100 / scale : 0;
      tvBatteryValue.setText(percent + "%");
      // Uses the percent, 0 to 100, as the drawable level.
      ivBattery.setImageLevel(percent);
      updateRemainTime();
    }
  };

  /**
   * Remaining time is the standby time of a full battery scaled by the percent, as the battery
   * center shows it. Stored device details win over the screen-size estimate.
   */
  private void updateRemainTime() {
    String standby = BatteryMonitor.standbyTime;
    String detailsJson = AppSettings.getBatteryDetails(this);
    if (!TextUtils.isEmpty(detailsJson)) {
      try {
        Battery_Details details = new Gson().fromJson(detailsJson, Battery_Details.class);
        if (details != null && !TextUtils.isEmpty(details.getStandbytime())) {
          standby = details.getStandbytime();
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    int standbyHours = 0;
    try {
      // A null or non-numeric standby value leaves 0 hours, so the remaining time shows 0:00.
      standbyHours = Integer.parseInt(standby);
    } catch (Exception e) {
    }
    // Example: 300 standby hours at 45% gives 300 * 60 * 45 / 100 = 8100 minutes, which is 135 h 0
    // m.
    int minutes = standbyHours * 60 * percent / 100;
    remainHours = minutes / 60;
    remainMinutes = minutes % 60;
    tvRemainTime.setText(getString(R.string.home_remain_time, remainHours, remainMinutes));
    // OptimizeActivity falls back to these when it is opened without the "h"/"m" extras.
    ConfigPrefs.putInt(this, "notifity_h", remainHours);
    ConfigPrefs.putInt(this, "notifity_m", remainMinutes);
  }
}
