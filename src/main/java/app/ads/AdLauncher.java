/*
 * Singleton entry point for ad actions; preload, trackEvent and loadAd take their arguments but
 * have empty bodies.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

public class AdLauncher {
    public static AdLauncher instance = new AdLauncher();

    public void preload(Activity activity) {
    }

    public void trackEvent(String pos, String event, String extraInfo) {
    }

    public void loadAd(Context context, String pos) {
    }
}
