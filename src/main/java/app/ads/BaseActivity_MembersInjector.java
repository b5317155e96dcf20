/*
 * Dagger members injector that fills a BaseActivity's presenter field from a provider.
 * injectMembers goes through injectActivity, which rejects a null activity with an explicit
 * exception. The static helper makes the same assignment with a provider supplied by the caller.
 */
package app.ads;

import com.brivanix.kuaiya.battermanager.base.BaseActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector<T extends MvpPresenter> implements MembersInjector<BaseActivity<T>> {

    private final Provider<T> provider;

    public BaseActivity_MembersInjector(Provider<T> provider) {
        this.provider = provider;
    }

    @Override
    public void injectMembers(BaseActivity<T> instance) {
        injectActivity(instance);
    }

    public void injectActivity(BaseActivity<T> instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each injection calls provider.get(). Whether that gives a new or shared presenter
        // depends on the provider's scope.
        instance.presenter = provider.get();
    }

    public static <T extends MvpPresenter> void injectActivityWithProvider(BaseActivity<T> instance, Provider<T> provider) {
        // Has no null check, so a null instance fails at the field write.
        instance.presenter = provider.get();
    }
}
