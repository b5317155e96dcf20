/*
 * Base activity that fixes the order of setup in onCreate: the pre-view hook, layout inflation,
 * view binding, injection, presenter setup, then onPageReady. It also subscribes to CounterHolder
 * events from the RxBus. Subclasses may keep animators and disposables in the protected fields,
 * and onDestroy cancels and clears them along with the bus subscription.
 */
package com.brivanix.kuaiya.battermanager.base;

import android.animation.Animator;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDelegate;

import butterknife.ButterKnife;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import com.brivanix.kuaiya.battermanager.app.MainApplication;

import app.ads.ActivityModule;
import app.ads.CounterHolder;
import app.ads.JunkCleanComponent;
import app.ads.DaggerJunkCleanComponent;
import app.ads.PermissionUtil;
import app.ads.RxBus;
import app.ads.RxSchedulers;

import java.util.HashMap;
import java.util.Iterator;

public abstract class SimpleActivity extends UnLockActivity {

  protected HashMap<String, Animator> animators;
  protected CompositeDisposable disposer;
  private Disposable rxSubscription;

  static {
    // Runs once when the class loads, so vector drawables from resources work before any subclass
    // inflates its layout.
    AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
  }

  public Activity mActivity;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initBeforeView();
    setContentView(getLayoutResId());
    // Binding must follow setContentView, because the views only exist after inflation.
    ButterKnife.bind(this);
  mActivity = this;
    initInjector();
    initPresenter();
    // Called last, so subclasses can rely on bound views, injected fields and the presenter.
    onPageReady();
    rxSubscription = RxBus.getInstance().toObservable(CounterHolder.class).compose(RxSchedulers.<CounterHolder>applySingleIoSchedulers())
            .subscribe(new Consumer() {
              @Override
              public void accept(Object o) throws Exception {
                handleEvent((CounterHolder) o);
              }

              public void handleEvent(CounterHolder counterHolder) throws Exception {
                // Only a value of 32 leads to a call here, and it asks for the permission only
                // when PermissionUtil reports it as missing.
                if (counterHolder.value == 32) {
                  if(!PermissionUtil.hasPermission(mActivity)) {
                    PermissionUtil.requestPermission(mActivity);
                  }
                } else if (counterHolder.value == 1) {
                } else if (counterHolder.value == 2) {
                }
              }
            });
  }

  @Override
  public void onResume(){
    super.onResume();
  }

  @Override
  public void onDestroy(){
    cancelAnimators();
    releaseDisposer();
    if(rxSubscription != null){
      rxSubscription.dispose();
    }
    super.onDestroy();
  }

  protected void initBeforeView() {

  }

  protected abstract int getLayoutResId();

  protected JunkCleanComponent createComponent() {
    return DaggerJunkCleanComponent.builder().appComponent(MainApplication.getAppComponent())
        .activityModule(new ActivityModule(this)).build();
  }

  protected void initInjector() {
  }

  protected void initPresenter(){

  }

  protected void cancelAnimators() {
    if (animators != null) {
      // Cancels each stored animator, then empties the map but keeps the map object for later use.
      Iterator<String> iter = animators.keySet().iterator();
      while (iter.hasNext()) {
        Animator animator = animators.get(iter.next());
        animator.cancel();
      }
      animators.clear();
    }
  }

  protected void releaseDisposer() {
    // clear disposes every held disposable. The field is then set to null, so a subclass must
    // create a new CompositeDisposable before it adds more.
    if (disposer != null)
      disposer.clear();
    disposer = null;
  }

  protected abstract void onPageReady();
}
