/*
 * Base MVP presenter that holds the attached view and a CompositeDisposable created on first use.
 * Subclasses register work with addDisposable. detachView disposes that work before it drops the
 * view.
 */
package app.ads;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;

public class BasePresenter<T extends MvpView> implements MvpPresenter<T> {
    protected T view;
    /**
     * Stays null until the first addDisposable call, which is why clearSubscriptions checks it.
     */
    protected CompositeDisposable subscriptions;

    protected void clearSubscriptions() {
        if (subscriptions != null) {
            DebugLog.debugLog("detachView=============clean");
            // clear() disposes every registered subscription but keeps the container usable, so
            // the presenter can be attached again and add more work.
            subscriptions.clear();
        }
    }

    protected void addDisposable(Disposable subscription) {
        if (subscriptions == null) {
            subscriptions = new CompositeDisposable();
        }
        subscriptions.add(subscription);
    }

    protected void deleteFiles(List<File> files) {
    }

    @Override
    public void attachView(T mvpView) {
        this.view = mvpView;
    }

    @Override
    public void detachView() {
        DebugLog.debugLog("detachView=============invoke");
        // Subscriptions are cleared before the view is nulled, so running work is stopped before
        // the view reference goes away.
        clearSubscriptions();
        DebugLog.debugLog("detachView=============view=null");
        view = null;
    }
}
