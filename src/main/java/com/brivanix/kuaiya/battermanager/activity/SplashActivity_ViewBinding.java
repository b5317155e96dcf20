/*
 * Assigns SplashActivity's seven view fields from the root by id and nulls them again on unbind.
 * No listeners are attached here; SplashActivity sets its own click listeners once its animation
 * ends. Because unbind nulls the stored target first, a second call throws IllegalStateException.
 */
package com.brivanix.kuaiya.battermanager.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tools.batterydoctor.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    // Each lookup throws when its id is missing or has a different view type, so the splash layout
    // must provide all seven views.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
    target.btnStart = Utils.findRequiredViewAsType(source, R.id.btn_start, "field 'btnStart'", Button.class);
    target.llTermsGroup = Utils.findRequiredViewAsType(source, R.id.ll_terms_group, "field 'llTermsGroup'", LinearLayout.class);
    target.tvPrivacy = Utils.findRequiredViewAsType(source, R.id.tv_privacy, "field 'tvPrivacy'", TextView.class);
    target.tvTerms = Utils.findRequiredViewAsType(source, R.id.tv_terms, "field 'tvTerms'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so code running after unbind must not touch
    // them.
    target.ivLogo = null;
    target.tvTitle = null;
    target.tvSubTitle = null;
    target.btnStart = null;
    target.llTermsGroup = null;
    target.tvPrivacy = null;
    target.tvTerms = null;
  }
}
