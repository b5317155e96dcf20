/*
 * Connects a MainActivity's view fields to views found under a source view and sends clicks on
 * four of them to the activity's onViewClicked. The constructor does every lookup and listener
 * setup in one pass. unbind reverses it by nulling the activity's fields and detaching the
 * listeners. The four clickable views are also kept here, so their listeners can still be removed
 * after the activity fields are gone.
 */
package com.brivanix.kuaiya.battermanager.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tools.batterydoctor.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null here marks the bindings as already
   * released.
   */
  private MainActivity target;

  /**
   * Each of these four holds a view that received a click listener, so that unbind can detach it
   * later.
   */
  private View optimizeClickView;
  private View batteryGroupView;
  private View saveModeGroupView;
  private View junkCleanGroupView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.rlMainBody = Utils.findRequiredViewAsType(source, R.id.rl_main_body, "field 'rlMainBody'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivBattery = Utils.findRequiredViewAsType(source, R.id.iv_battery, "field 'ivBattery'", ImageView.class);
    View view;
    // Looked up as a plain View first because the same object serves both as the typed field and
    // as the click source stored below.
    view = Utils.findRequiredView(source, R.id.fl_main_optimize, "field 'flMainOptimize' and method 'onViewClicked'");
    target.flMainOptimize = Utils.castView(view, R.id.fl_main_optimize, "field 'flMainOptimize'", FrameLayout.class);
    optimizeClickView = view;
    // Clicks pass through the debouncing wrapper before reaching onViewClicked, which receives the
    // clicked view and must tell the four sources apart by it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvOptimize = Utils.findRequiredViewAsType(source, R.id.tv_optimize, "field 'tvOptimize'", TextView.class);
    target.tvBatteryValue = Utils.findRequiredViewAsType(source, R.id.tv_battery_value, "field 'tvBatteryValue'", TextView.class);
    target.tvRemainTime = Utils.findRequiredViewAsType(source, R.id.tv_remain_time, "field 'tvRemainTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_battery_group, "field 'llBatteryGroup' and method 'onViewClicked'");
    target.llBatteryGroup = Utils.castView(view, R.id.ll_battery_group, "field 'llBatteryGroup'", LinearLayout.class);
    batteryGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_savemode_group, "field 'llSaveModeGroup' and method 'onViewClicked'");
    target.llSaveModeGroup = Utils.castView(view, R.id.ll_savemode_group, "field 'llSaveModeGroup'", LinearLayout.class);
    saveModeGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_junkclean_group, "field 'llJunkCleanGroup' and method 'onViewClicked'");
    target.llJunkCleanGroup = Utils.castView(view, R.id.ll_junkclean_group, "field 'llJunkCleanGroup'", LinearLayout.class);
    junkCleanGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so the field can be cleared before the work below; a second call finds
    // null and throws.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlMainBody = null;
    target.toolbar = null;
    target.ivBattery = null;
    target.tvOptimize = null;
    target.tvBatteryValue = null;
    target.tvRemainTime = null;
    target.llBatteryGroup = null;
    target.llSaveModeGroup = null;
    target.llJunkCleanGroup = null;
    target.navigationView = null;
    target.drawerLayout = null;
    target.flMainOptimize = null;

    // Listeners are removed as well as the references, because each anonymous listener captures
    // the activity and would keep it reachable through its view.
    optimizeClickView.setOnClickListener(null);
    optimizeClickView = null;
    batteryGroupView.setOnClickListener(null);
    batteryGroupView = null;
    saveModeGroupView.setOnClickListener(null);
    saveModeGroupView = null;
    junkCleanGroupView.setOnClickListener(null);
    junkCleanGroupView = null;
  }
}
