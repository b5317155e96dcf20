/*
 * Connects AboutActivity's annotated fields to views found under a given root view and routes taps
 * on the terms and privacy texts to the activity's setViewOnclick. The constructor looks up each
 * required view, casts it to TextView or Toolbar, and keeps the two clickable views so unbind can
 * later detach their listeners. unbind works once: it clears the target and every bound field.
 */
package com.brivanix.kuaiya.battermanager.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tools.batterydoctor.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View view2131231263;

  private View view2131231264;

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    target.textViewVersion = Utils.findRequiredViewAsType(source, R.id.textView_version, "field 'textViewVersion'", TextView.class);
    // The term view is fetched once as a plain View so the same reference can be cast into the
    // field, kept for unbind and given the click listener.
    view = Utils.findRequiredView(source, R.id.textView_term, "field 'textViewTerm' and method 'setViewOnclick'");
    target.textViewTerm = Utils.castView(view, R.id.textView_term, "field 'textViewTerm'", TextView.class);
    view2131231264 = view;
    // The debouncing listener filters rapid repeat taps before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setViewOnclick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView_privacy, "field 'textViewPrivacy' and method 'setViewOnclick'");
    target.textViewPrivacy = Utils.castView(view, R.id.textView_privacy, "field 'textViewPrivacy'", TextView.class);
    view2131231263 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setViewOnclick(clickedView);
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, com.facebook.ads.R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of touching the
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewVersion = null;
    target.textViewTerm = null;
    target.textViewPrivacy = null;
    target.mToolbar = null;

    // Removing the listeners stops the anonymous classes from keeping the old activity reachable
    // through these views.
    view2131231264.setOnClickListener(null);
    view2131231264 = null;
    view2131231263.setOnClickListener(null);
    view2131231263 = null;
  }
}
