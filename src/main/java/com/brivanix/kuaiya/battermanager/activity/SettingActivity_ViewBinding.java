/*
 * Binds SettingActivity's three reminder switches and its toolbar, and routes a click on any
 * switch to the activity's onViewClicked. Each switch is found once, cast to Switch, kept in a
 * field of its own and given a Butter Knife DebouncingOnClickListener, which drops repeated clicks
 * that arrive in quick succession. unbind nulls the activity's fields and then detaches and drops
 * each stored view's listener. A second call throws.
 */
package com.brivanix.kuaiya.battermanager.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tools.batterydoctor.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * Views are kept here so that unbind can still remove their listeners after the activity's
   * fields have been nulled.
   */
  private View cpuView;
  private View junkView;
  private View ramView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cpu_switch, "field 'cpuSwith' and method 'onViewClicked'");
    target.cpuSwith = Utils.castView(view, R.id.cpu_switch, "field 'cpuSwith'", Switch.class);
    cpuView = view;
    // doClick passes the clicked view through, so onViewClicked can pick the action by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.junk_reminder_switch, "field 'mJunkReminderSwitch' and method 'onViewClicked'");
    target.mJunkReminderSwitch = Utils.castView(view, R.id.junk_reminder_switch, "field 'mJunkReminderSwitch'", Switch.class);
    junkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ram_reminder_switch, "field 'mRamReminderSwitch' and method 'onViewClicked'");
    target.mRamReminderSwitch = Utils.castView(view, R.id.ram_reminder_switch, "field 'mRamReminderSwitch'", Switch.class);
    ramView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The toolbar id comes from the com.facebook.ads R class, as in the other bindings, and gets
    // no listener.
    target.mToolbar = Utils.findRequiredViewAsType(source, com.facebook.ads.R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // The target is nulled just below, so this guard rejects a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cpuSwith = null;
    target.mJunkReminderSwitch = null;
    target.mRamReminderSwitch = null;
    target.mToolbar = null;

    // Removing the listener stops later clicks from reaching the activity through the captured
    // target.
    cpuView.setOnClickListener(null);
    cpuView = null;
    junkView.setOnClickListener(null);
    junkView = null;
    ramView.setOnClickListener(null);
    ramView = null;
  }
}
