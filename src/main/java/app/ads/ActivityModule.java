package app.ads;

import android.app.Activity;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the screen being injected.
 */
@Module
public class ActivityModule {

    private final Activity activity;

    public ActivityModule(Activity activity) {
        this.activity = activity;
    }

    /**
     * Every call returns the one Activity passed to the constructor, so the module serves a single
     * screen.
     */
    @Provides
    public Activity provideActivity() {
        return activity;
    }
}
