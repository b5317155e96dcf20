// Hand-written in the shape dagger-compiler 2.11 generates.
package app.ads;

import com.brivanix.kuaiya.battermanager.activity.clean.JunkCleanActivity;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerJunkCleanComponent implements JunkCleanComponent {
  private Provider<CleanPresenter> cleanPresenterProvider;

  private MembersInjector<JunkCleanActivity> junkCleanActivityMembersInjector;

  private DaggerJunkCleanComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // noOp() means CleanPresenter gets no member injection after construction.
    this.cleanPresenterProvider =
        CleanPresenterFactory.create(MembersInjectors.<CleanPresenter>noOp());

    // The activity injector is built once and reused on every inject call.
    this.junkCleanActivityMembersInjector =
        JunkCleanActivity_MembersInjector.create(cleanPresenterProvider);
  }

  @Override
  public void inject(JunkCleanActivity activity) {
    junkCleanActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {}

    public JunkCleanComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerJunkCleanComponent(this);
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This
     *     method is a no-op. For more, see https://google.github.io/dagger/unused-modules.
     */
    @Deprecated
    public Builder activityModule(ActivityModule activityModule) {
      // Null is still rejected, although the module is not kept.
      Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
