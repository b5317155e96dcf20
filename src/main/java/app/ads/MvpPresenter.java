/*
 * Presenter contract: attach a view of type T, and detach it later.
 */
package app.ads;

public interface MvpPresenter<T extends MvpView> {
    void detachView();

    void attachView(T mvpView);
}
