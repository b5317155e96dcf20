/*
 * Links the activity's seven view fields to views in a given root view, then clears them again.
 * The constructor looks up each id and assigns the typed view. unbind sets every field back to
 * null and may run only once.
 */
package com.brivanix.kuaiya.battermanager.activity.clean;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivanix.kuaiya.battermanager.view.FunRecommendLayout;
import com.brivanix.kuaiya.battermanager.view.cleanview.CheckView;
import com.brivanix.kuaiya.battermanager.view.cleanview.StarsTwinkleView;
import com.tools.batterydoctor.R;

public class JunkCleanFinishActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the binding as cleared.
   */
  private JunkCleanFinishActivity target;

  @UiThread
  public JunkCleanFinishActivity_ViewBinding(JunkCleanFinishActivity target, View source) {
    this.target = target;

    // Each lookup is required. A missing id or a wrong view type fails here, before onPageReady
    // can use the field.
    target.mCvCheck = Utils.findRequiredViewAsType(source, R.id.cv_check, "field 'mCvCheck'", CheckView.class);
    target.mRlRootLayout = Utils.findRequiredViewAsType(source, R.id.rl_root_layout, "field 'mRlRootLayout'", RelativeLayout.class);
    target.mTvNoTrash = Utils.findRequiredViewAsType(source, R.id.tv_no_trash, "field 'mTvNoTrash'", TextView.class);
    target.mStarsTwinkleView = Utils.findRequiredViewAsType(source, R.id.stars_twinkle_bg, "field 'mStarsTwinkleView'", RelativeLayout.class);
    target.mStars = Utils.findRequiredViewAsType(source, R.id.stars, "field 'mStars'", StarsTwinkleView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mFlRecommend = Utils.findRequiredViewAsType(source, R.id.fl_recommend, "field 'mFlRecommend'", FunRecommendLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JunkCleanFinishActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated call already sees null.
    this.target = null;

    // Dropping these references stops the activity from holding its views after unbinding.
    target.mCvCheck = null;
    target.mRlRootLayout = null;
    target.mTvNoTrash = null;
    target.mStarsTwinkleView = null;
    target.mStars = null;
    target.mToolbar = null;
    target.mFlRecommend = null;
  }
}
