/*
 * Dagger injector for the junk-clean activity. It rejects a null activity, then uses the
 * base-activity helper to set the inherited presenter field from the provider.
 */
package app.ads;

import com.brivanix.kuaiya.battermanager.activity.clean.JunkCleanActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

/** A {@link MembersInjector} implementation for {@link JunkCleanActivity}. */
public final class JunkCleanActivity_MembersInjector implements MembersInjector<JunkCleanActivity> {
  private final Provider<CleanPresenter> presenterProvider;

  public JunkCleanActivity_MembersInjector(Provider<CleanPresenter> presenterProvider) {
    // Checked only when Java assertions are enabled. Otherwise a null provider is stored and fails
    // on the first injection.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(JunkCleanActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectActivityWithProvider(instance, presenterProvider);
  }

  /**
   * Factory that wraps the given provider in a new injector.
   */
  public static MembersInjector<JunkCleanActivity> create(Provider<CleanPresenter> presenterProvider) {
    return new JunkCleanActivity_MembersInjector(presenterProvider);
  }
}
