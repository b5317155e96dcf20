/*
 * Binds each JunkCleanActivity view field by id from the source view, and Utils reports the field
 * description when a required view is missing or of the wrong type. It also wires the stop and
 * clean buttons to onViewClicked through debouncing listeners. unbind undoes this by nulling the
 * target, every bound field and the two listeners, and it throws if called a second time.
 */
package com.brivanix.kuaiya.battermanager.activity.clean;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivanix.kuaiya.battermanager.view.cleanview.JunkCleanBottomLayout;
import com.tools.batterydoctor.R;

public class JunkCleanActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value here is how a repeated unbind is detected.
   */
  private JunkCleanActivity target;

  /**
   * The two button views are kept only so that unbind can detach their click listeners.
   */
  private View stopClickView;
  private View cleanClickView;

  @UiThread
  public JunkCleanActivity_ViewBinding(final JunkCleanActivity target, View source) {
    this.target = target;

    // Reused for both button lookups, because each button needs its field set and a listener
    // attached.
    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvJunkSize = Utils.findRequiredViewAsType(source, R.id.tv_junk_size, "field 'mTvJunkSize'", TextView.class);
    target.mTvJunkUnit = Utils.findRequiredViewAsType(source, R.id.tv_junk_unit, "field 'mTvJunkUnit'", TextView.class);
    target.mTvScan = Utils.findRequiredViewAsType(source, R.id.tv_scan, "field 'mTvScan'", TextView.class);
    target.mFlData = Utils.findRequiredViewAsType(source, R.id.fl_data, "field 'mFlData'", FrameLayout.class);
    target.mBlItemState = Utils.findRequiredViewAsType(source, R.id.bl_item_state, "field 'mBlItemState'", JunkCleanBottomLayout.class);
    // Looked up first as a plain View and then cast, so a single lookup serves both the field and
    // the listener; the description names both for error messages.
    view = Utils.findRequiredView(source, R.id.btn_stop, "field 'mBtnStop' and method 'onViewClicked'");
    target.mBtnStop = Utils.castView(view, R.id.btn_stop, "field 'mBtnStop'", Button.class);
    stopClickView = view;
    // The debouncing listener ignores further clicks until its posted reset runs, so a fast double
    // tap on clean reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRlBottom1 = Utils.findRequiredViewAsType(source, R.id.rl_bottom_1, "field 'mRlBottom1'", RelativeLayout.class);
    target.mRlBottom2 = Utils.findRequiredViewAsType(source, R.id.rl_bottom_2, "field 'mRlBottom2'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_clean, "field 'mBtnClean' and method 'onViewClicked'");
    target.mBtnClean = Utils.castView(view, R.id.btn_clean, "field 'mBtnClean'", Button.class);
    cleanClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRvScanResult = Utils.findRequiredViewAsType(source, R.id.rv_scan_result, "field 'mRvScanResult'", RecyclerView.class);
    target.mRlJunkFound = Utils.findRequiredViewAsType(source, R.id.rl_junk_clean_found, "field 'mRlJunkFound'", RelativeLayout.class);
    target.mIvScanFan = Utils.findRequiredViewAsType(source, R.id.iv_scan_fan, "field 'mIvScanFan'", ImageView.class);
    target.mIvProgress = Utils.findRequiredViewAsType(source, R.id.iv_progress, "field 'mIvProgress'", ImageView.class);
    target.mTvCleanSize = Utils.findRequiredViewAsType(source, R.id.tv_clean_size, "field 'mTvCleanSize'", TextView.class);
    target.mTvCleanUnit = Utils.findRequiredViewAsType(source, R.id.tv_clean_unit, "field 'mTvCleanUnit'", TextView.class);
    target.mFlHeader = Utils.findRequiredViewAsType(source, R.id.fl_header, "field 'mFlHeader'", FrameLayout.class);
    target.mTvScanFinishRate = Utils.findRequiredViewAsType(source, R.id.tv_scan_finish_rate, "field 'mTvScanFinishRate'", TextView.class);
    target.mTvSelectedSize = Utils.findRequiredViewAsType(source, R.id.tv_selected_size, "field 'mTvSelectedSize'", TextView.class);
    target.mRlCleaningRootLayout = Utils.findRequiredViewAsType(source, R.id.rl_cleaning_root_layout, "field 'mRlCleaningRootLayout'", RelativeLayout.class);
    target.mRlData = Utils.findRequiredViewAsType(source, R.id.rl_data, "field 'mRlData'", RelativeLayout.class);
    target.mRLBg = Utils.findRequiredViewAsType(source, R.id.rl_junk_clean_bg, "field 'mRLBg'", RelativeLayout.class);
    target.slAdContainer = Utils.findRequiredViewAsType(source, R.id.sl_ad_container, "field 'slAdContainer'", ScrollView.class);
    target.flHiddenAd = Utils.findRequiredViewAsType(source, R.id.fl_hidden_ad, "field 'flHiddenAd'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JunkCleanActivity target = this.target;
    // A second unbind fails here instead of silently clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so an exception part-way through still leaves the
    // binding marked as unbound.
    this.target = null;

    target.mToolbar = null;
    target.mTvJunkSize = null;
    target.mTvJunkUnit = null;
    target.mTvScan = null;
    target.mFlData = null;
    target.mBlItemState = null;
    target.mBtnStop = null;
    target.mRlBottom1 = null;
    target.mRlBottom2 = null;
    target.mBtnClean = null;
    target.mRvScanResult = null;
    target.mRlJunkFound = null;
    target.mIvScanFan = null;
    target.mIvProgress = null;
    target.mTvCleanSize = null;
    target.mTvCleanUnit = null;
    target.mFlHeader = null;
    target.mTvScanFinishRate = null;
    target.mTvSelectedSize = null;
    target.mRlCleaningRootLayout = null;
    target.mRlData = null;
    target.mRLBg = null;
    target.slAdContainer = null;
    target.flHiddenAd = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer reference it.
    stopClickView.setOnClickListener(null);
    stopClickView = null;
    cleanClickView.setOnClickListener(null);
    cleanClickView = null;
  }
}
