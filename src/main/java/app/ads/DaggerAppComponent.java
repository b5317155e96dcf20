// Hand-written in the shape dagger-compiler 2.11 generates (DaggerAppComponent).
package app.ads;

import android.content.Context;

import com.brivanix.kuaiya.battermanager.greendao.gen.DaoSession;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The wiring runs context, then a DaoSession from it, then AdvanceModeRepository from the session.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<Context> provideContextProvider;

  private Provider<DaoSession> provideDaoSessionProvider;

  private Provider<AdvanceModeRepository> provideAdvanceModeRepositoryProvider;

  private DaggerAppComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    final AppModule appModule = builder.appModule;
    final DatabaseModule databaseModule = builder.databaseModule;

    // DoubleCheck makes each provider build once and return the same object afterwards, matching
    // the @Singleton bindings.
    this.provideContextProvider =
        DoubleCheck.provider(
            new Factory<Context>() {
              @Override
              public Context get() {
                // A null from a module fails here with NullPointerException instead of spreading.
                return Preconditions.checkNotNull(
                    appModule.provideContext(),
                    "Cannot return null from a non-@Nullable @Provides method");
              }
            });

    // The database opens on the first get, not when the component is built.
    this.provideDaoSessionProvider =
        DoubleCheck.provider(
            new Factory<DaoSession>() {
              @Override
              public DaoSession get() {
                return Preconditions.checkNotNull(
                    databaseModule.provideDaoSession(provideContextProvider.get()),
                    "Cannot return null from a non-@Nullable @Provides method");
              }
            });

    this.provideAdvanceModeRepositoryProvider =
        DoubleCheck.provider(
            new Factory<AdvanceModeRepository>() {
              @Override
              public AdvanceModeRepository get() {
                return Preconditions.checkNotNull(
                    databaseModule.provideAdvanceModeRepository(provideDaoSessionProvider.get()),
                    "Cannot return null from a non-@Nullable @Provides method");
              }
            });
  }

  @Override
  public AdvanceModeRepository getDataSource() {
    // Every call returns the same repository instance.
    return provideAdvanceModeRepositoryProvider.get();
  }

  public static final class Builder {
    private AppModule appModule;

    private DatabaseModule databaseModule;

    private Builder() {}

    public AppComponent build() {
      // AppModule has no default because it needs a Context. A missing DatabaseModule is created
      // here.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (databaseModule == null) {
        this.databaseModule = new DatabaseModule();
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder databaseModule(DatabaseModule databaseModule) {
      this.databaseModule = Preconditions.checkNotNull(databaseModule);
      return this;
    }
  }
}
