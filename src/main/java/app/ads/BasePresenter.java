package app.ads;

public class BasePresenter<T extends MvpView> implements MvpPresenter<T> {
    protected T view;
    protected SubscriptionCollection subscriptions;

    protected void clearSubscriptions() {
        if (subscriptions != null) {
            DebugLog.debugLog("detachView=============clean");
            subscriptions.clear();
        }
    }

    protected void addDisposable(Subscription subscription) {
        // The collection is created on first add, so clearing does nothing before any subscription
        // exists.
        if (subscriptions == null) {
            subscriptions = new SubscriptionCollection();
        }
        subscriptions.add(subscription);
    }

    @Override
    public void attachView(T mvpView) {
        this.view = mvpView;
    }

    @Override
    public void detachView() {
        DebugLog.debugLog("detachView=============invoke");
        clearSubscriptions();
        DebugLog.debugLog("detachView=============view=null");
    }
}
