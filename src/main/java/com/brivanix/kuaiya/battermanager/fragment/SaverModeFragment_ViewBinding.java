/*
 * Copies three views from the source view into the fragment's annotated fields when it is
 * constructed, and sets them back to null in unbind, which can run only once per binding.
 */
package com.brivanix.kuaiya.battermanager.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tools.batterydoctor.R;

public class SaverModeFragment_ViewBinding implements Unbinder {
  private SaverModeFragment target;

  @UiThread
  public SaverModeFragment_ViewBinding(SaverModeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from the source or the view has a
    // different type; the quoted field name is used in that error.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
    target.llBatModeList = Utils.findRequiredViewAsType(source, R.id.ll_bat_mode_list, "field 'llBatModeList'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SaverModeFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so the binding no longer holds on to
    // the fragment.
    this.target = null;

    target.recyclerview = null;
    target.fab = null;
    target.llBatModeList = null;
  }
}
