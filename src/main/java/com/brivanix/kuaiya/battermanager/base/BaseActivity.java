/*
 * Adds an injected presenter of type T to SimpleActivity: subclasses implement initInjector to
 * fill it, initPresenter attaches it to this view, and onDestroy detaches it.
 */
package com.brivanix.kuaiya.battermanager.base;

import com.brivanix.kuaiya.battermanager.app.MainApplication;

import app.ads.ActivityModule;
import app.ads.JunkCleanComponent;
import app.ads.DaggerJunkCleanComponent;
import app.ads.MvpPresenter;
import app.ads.MvpView;

import javax.inject.Inject;

public abstract class BaseActivity<T extends MvpPresenter> extends SimpleActivity implements
    MvpView {

  @Inject
  public T presenter;

  @Override
  protected JunkCleanComponent createComponent() {
    return DaggerJunkCleanComponent.builder().appComponent(MainApplication.getAppComponent())
        .activityModule(new ActivityModule(this)).build();
  }

  @Override
  protected abstract void initInjector();

  @Override
  protected void initPresenter() {
    // SimpleActivity.onCreate has already called initInjector, so injection runs a second time
    // here before the presenter is attached.
    super.initPresenter();
    initInjector();
    if(presenter != null){
      presenter.attachView(this);
    }
  }

  @Override
  public void onDestroy() {
    if(presenter != null){
      // Detached before super.onDestroy disposes the base class's subscriptions and animators.
      presenter.detachView();
    }
    super.onDestroy();
  }
}
