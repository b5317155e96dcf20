package com.brivanix.kuaiya.battermanager.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bestgo.adsplugin.R;
import com.bestgo.adsplugin.views.NativeAdContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.ads.FreshProcess;
import app.ads.RemoteConfig;

@RunWith(RobolectricTestRunner.class)
public class AdNativeControlTest {

    /**
     * This listener handles no touches; the tests check that this same instance is set on the ad
     * view, so the identity is what matters.
     */
    private static final View.OnTouchListener TOUCH = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return false;
        }
    };

    @Test
    public void switchedOnSlotPutsTheLoadedAdIntoTheScreensContainer() throws Exception {
        // "2" turns on the AdMob bit for this slot, and the unit map lists feed-a before feed-b.
        Context context = FreshProcess.start("admob_native", "{0=feed-a}{1=feed-b}", "optimize_ad_native", "2");
        RemoteConfig.getInstance(context).loadConfig();
        // This runs the main-thread work queued by loadConfig, so the single showAd call below
        // already finds a loaded ad.
        ShadowLooper.idleMainLooper();

        FrameLayout container = new FrameLayout(context);
        AdNativeControl.OptimizeNative.showAd(container, TOUCH);

        assertEquals(1, container.getChildCount());
        NativeAdContainer ad = (NativeAdContainer) container.getChildAt(0);
        // The listener given to showAd is set on the ad view itself, not on the container.
        assertSame(TOUCH, shadowTouch(ad));
        assertEquals("Sample ad", ((TextView) ad.findViewById(R.id.ads_plugin_native_ad_title)).getText().toString());
        // The body names feed-a, so the first unit in the map is the one loaded.
        assertEquals("Placeholder ad for unit feed-a", ((TextView) ad.findViewById(R.id.ads_plugin_native_ad_body)).getText().toString());
        assertEquals("Open", ((Button) ad.findViewById(R.id.ads_plugin_native_ad_call_to_action)).getText().toString());
        assertNotNull(((ImageView) ad.findViewById(R.id.ads_plugin_native_main_image)).getDrawable());
    }

    @Test
    public void switchMaskDecidesWhetherTheSlotLoadsAndShows() throws Exception {
        Context context = FreshProcess.start("admob_native", "{0=feed-a}{1=feed-b}");
        // "0" is off; "4" names no AdMob bit (2): nothing loads or shows
        assertEquals(0, shown(context, "0"));
        assertEquals(0, shown(context, "4"));
        // missing key ("ffffff") and an unparsable value (65535) have the AdMob bit
        assertEquals(1, shown(context, null));
        assertEquals(1, shown(context, "on"));
    }

    /** Sets the recommend card's switch, shows it twice (load, then show) and counts the views put in. */
    private static int shown(Context context, String value) {
        // commit writes at once, so showAd reads the new value. A null value removes the key,
        // which gives the missing-key case.
        context.getSharedPreferences("ourdefault_game_config", Context.MODE_PRIVATE).edit()
                .putString("recomment_ad_native", value).commit();
        ViewGroup container = new FrameLayout(context);
        // The first call starts the load and idling the looper completes it. The second call, made
        // only when nothing was added yet, shows the ad.
        AdNativeControl.FunctionRecommentNative.showAd(container, TOUCH);
        ShadowLooper.idleMainLooper();
        if (container.getChildCount() == 0) {
            AdNativeControl.FunctionRecommentNative.showAd(container, TOUCH);
        }
        // A second showAd must never add a second ad view.
        assertTrue(container.getChildCount() <= 1);
        return container.getChildCount();
    }

    private static View.OnTouchListener shadowTouch(View view) {
        return org.robolectric.Shadows.shadowOf(view).getOnTouchListener();
    }
}
