package app.ads;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Provides the application context to the app-wide graph.
 */
@Module
public class AppModule {

    private final Context context;

    public AppModule(Context context) {
        this.context = context;
    }

    /**
     * Singleton, so the whole component gets this same context object.
     */
    @Provides
    @Singleton
    public Context provideContext() {
        return context;
    }
}
