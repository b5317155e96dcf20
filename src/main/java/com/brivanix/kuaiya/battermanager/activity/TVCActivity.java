/*
 * Battery centre screen that shows up to three BatteryCenterFragment pages and keeps shared
 * battery data current from system battery broadcasts. onCreate reads the tab extra, sets up the
 * toolbar, registers the battery receiver, adds pages 1 and 2, adds page 3 only when
 * OverHeatUtils.batterySippers has entries, and stores the visit time in ConfigPrefs. Each
 * broadcast copies its values into BatteryMonitor.batteryInfo and then asks the first two
 * fragments to updateView; the usage page is not refreshed. The receiver is registered in onCreate
 * and unregistered in onDestroy, and the native ad is shown again on every resume.
 */
package com.brivanix.kuaiya.battermanager.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import com.brivanix.kuaiya.battermanager.ads.AdNativeControl;
import com.brivanix.kuaiya.battermanager.bean.data.OverHeatUtils;
import com.brivanix.kuaiya.battermanager.common.BaseActivity;
import com.brivanix.kuaiya.battermanager.fragment.tvc.BatteryCenterFragment;
import com.tools.batterydoctor.R;

import app.ads.BatteryMonitor;
import app.ads.ConfigPrefs;
import app.ads.StatsReporter;

// 电池中心
public class TVCActivity extends BaseActivity {
  /**
   * Found by an id from the com.facebook.ads R class.
   */
  Toolbar toolbar;
  private BatteryCenterFragment powerFragment;
  private BatteryCenterFragment statusFragment;
  private BatteryCenterFragment usageFragment;
  private FrameLayout adContainer;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.battery_center_layout);

    // Calling onNewIntent directly makes the launching intent's tab extra go through the same path
    // as a later intent.
    onNewIntent(getIntent());

    toolbar = (Toolbar) findViewById(com.facebook.ads.R.id.toolbar);
    // setSupportActionBar must come first, or getSupportActionBar would return null in the next
    // lines.
    setSupportActionBar(toolbar);
    getSupportActionBar().setHomeButtonEnabled(true);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    // The up arrow just finishes, while the back key goes through
    // MainActivity.launchMainActivityWithFlag.
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    adContainer = (FrameLayout) findViewById(R.id.fl_ad);

    // ACTION_BATTERY_CHANGED is a sticky broadcast, so the current battery state reaches the
    // receiver soon after registering as well as on each change.
    registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

    // 电池充电剩余时长、状态
    powerFragment = new BatteryCenterFragment(this);
    // Each page gets its own current_page value (1, 2, 3) and its own container, and the fragment
    // is told which page it is through that argument.
    Bundle powerArgs = new Bundle();
    powerArgs.putInt("current_page", 1);
    powerFragment.setArguments(powerArgs);
    getSupportFragmentManager()
      .beginTransaction()
      .replace(R.id.fl_power_remaining, powerFragment)
      .commit();

    statusFragment = new BatteryCenterFragment(this);
    Bundle statusArgs = new Bundle();
    statusArgs.putInt("current_page", 2);
    statusFragment.setArguments(statusArgs);
    getSupportFragmentManager()
      .beginTransaction()
      .replace(R.id.fl_battery_status, statusFragment)
      .commit();
    if (Build.VERSION.SDK_INT >= 21) {
      Window window = getWindow();
      window.setStatusBarColor(getResources().getColor(R.color.main_color_green_dark));
    }

    // With a null or empty list usageFragment stays null and fl_app_usage stays empty.
    if (OverHeatUtils.batterySippers != null && OverHeatUtils.batterySippers.size() > 0) {
      usageFragment = new BatteryCenterFragment(this);
      Bundle usageArgs = new Bundle();
      usageArgs.putInt("current_page", 3);
      usageFragment.setArguments(usageArgs);
      getSupportFragmentManager()
              .beginTransaction()
              .replace(R.id.fl_app_usage, usageFragment)
              .commit();
    }
    // Stores the time of this visit in milliseconds under that key.
    ConfigPrefs.putLong(this, "SP_BATTERY_CENTER_IS_OVER", System.currentTimeMillis());
    StatsReporter.removeStat("BatteryCenter界面","显示");
  }

  @Override
  public void onResume() {
    super.onResume();
    // Runs on every resume, so returning to the screen loads the native ad into fl_ad again.
    AdNativeControl.BatteryCenterNative.showAd(adContainer, null);
  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // When the intent has no "tab" extra, 2 is used; this runs from onCreate, so the field's
    // initial 1 is always replaced.
    currentTab = intent.getIntExtra("tab", 2);
  }

  private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {

    @Override
    public void onReceive(Context context, Intent intent) {

      iconSmall = intent.getIntExtra(BatteryManager.EXTRA_ICON_SMALL, 0);

      batteryHealth = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);

      plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);

      present = intent.getExtras().getBoolean(BatteryManager.EXTRA_PRESENT);

      technology = intent.getExtras().getString(BatteryManager.EXTRA_TECHNOLOGY);

      temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);

      voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);

      level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);

      status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);

      scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);

      // Integer division truncates: level 45 of scale 50 gives 90, and level 1 of scale 3 gives
      // 33.
      percent = level * 100 / scale;

      // The shared battery info is filled before the fragments are told to update; present,
      // iconSmall and percent are kept only in this activity.
      BatteryMonitor.batteryInfo.setHealth(batteryHealth);
      BatteryMonitor.batteryInfo.setLevel(level);
      BatteryMonitor.batteryInfo.setPlugged(plugged);
      BatteryMonitor.batteryInfo.setScale(scale);
      BatteryMonitor.batteryInfo.setStatus(status);
      BatteryMonitor.batteryInfo.setTechnology(technology);
      BatteryMonitor.batteryInfo.setTemperature(temperature);
      BatteryMonitor.batteryInfo.setVoltage(voltage);

      // Only pages 1 and 2 are refreshed on a broadcast, and each is null-checked.
      if (powerFragment != null) {
        powerFragment.updateView();
      }
      if (statusFragment != null) {
        statusFragment.updateView();
      }
    }
  };

  /**
   * These fields hold the values from the most recent battery broadcast.
   */
  private int currentTab = 1;
  private int percent;
  private int scale;
  private int status;
  private int level;
  private int temperature;
  private int voltage;
  private int plugged;
  private String technology;
  private boolean present;
  private int iconSmall;
  private int batteryHealth;

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Matches the registration in onCreate, so the receiver lives exactly as long as this
    // activity.
    unregisterReceiver(batteryReceiver);
  }

  @Override
  public void onBackPressed() {
    // Back does not finish here directly; it hands over to MainActivity with the flag set to true.
    MainActivity.launchMainActivityWithFlag(this, true);
  }
}
