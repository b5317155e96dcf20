package com.brivanix.kuaiya.battermanager.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.bestgo.adsplugin.ads.activity.AdmobAdActivity;
import com.bestgo.adsplugin.ads.activity.LoadingActivity;
import com.unity3d.ads.UnityAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.ads.DebugLogger;
import app.ads.FreshProcess;
import app.ads.RemoteConfig;
import app.ads.ResultCallback;

/**
 * Checks when full-screen ads show and when their callbacks fire, across several entry points.
 */
@RunWith(RobolectricTestRunner.class)
public class AdFullControlTest {

    /**
     * Each callback result, in the order received.
     */
    private final List<Boolean> results = new ArrayList<>();
    private final ResultCallback callback = new ResultCallback() {
        @Override
        public void onResult(boolean shown) {
            results.add(shown);
        }
    };

    /**
     * Arguments alternate key and value. Idling afterwards lets the posted ad loads finish.
     */
    private static Context loaded(String... keyValues) throws Exception {
        Context context = FreshProcess.start(keyValues);
        RemoteConfig.getInstance(context).loadConfig();
        ShadowLooper.idleMainLooper();
        return context;
    }

    @Test
    public void junkCleanFinishCallsBackAfterTheAdClosesOrAtOnceWithoutOne() throws Exception {
        loaded("admob_full", "{0=full-a}");
        AdFullControl.JunkCleanFinish.showFullAd(callback);
        // The callback waits for the ad to close, which happens on the main looper.
        assertTrue(results.isEmpty());
        ShadowLooper.idleMainLooper();
        assertEquals(1, results.size());
        assertTrue(results.get(0));

        // the closed ad is loaded again; with the switch off nothing shows
        FreshProcess.store(RemoteConfig.getContext(), "junk_finish_ad_full", "0");
        AdFullControl.JunkCleanFinish.showFullAd(callback);
        assertEquals(false, results.get(1));

        // no unit configured: none to show
        loaded();
        AdFullControl.JunkCleanFinish.showFullAd(callback);
        assertEquals(false, results.get(2));
    }

    @Test
    public void fullNativeShowsInItsActivityAndListedPlacementsGetTheLoadingScreen() throws Exception {
        Application app = (Application) loaded("admob_full_native", "{0=native-a}{1=native-b}",
                "ad_loading", "{mode=1}{placements=优化结束界面,about进入}");
        // This entry is not among the placements, so only the ad activity starts.
        AdFullControl.SettingEnter.showAd();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(AdmobAdActivity.class.getName(), next.getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());

        // This entry is among the placements: the ad activity starts first, then the loading
        // screen.
        AdFullControl.OptimizeFinish.showAd();
        assertEquals(AdmobAdActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(LoadingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // both ads shown, none left
        assertFalse(AdFullControl.AboutEnter.isAdLoadedStrict());
    }

    @Test
    public void aShownFullNativeIsLoadedAgainForTheNextEntry() throws Exception {
        Application app = (Application) loaded("admob_full_native", "{0=native-a}");
        // There is only one unit, so the second entry gets an ad only because the first impression
        // loaded it again.
        for (AdFullControl entry : new AdFullControl[]{AdFullControl.SettingEnter, AdFullControl.AboutEnter}) {
            entry.showAd();
            Intent next = shadowOf(app).getNextStartedActivity();
            assertEquals(AdmobAdActivity.class.getName(), next.getComponent().getClassName());
            Robolectric.buildActivity(AdmobAdActivity.class, next).setup(); // the impression loads the next ad
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void unityFullShowsForADashboardPlacementAndIsReadyAgainAfterItFinishes() throws Exception {
        List<String> shown = new ArrayList<>();
        // The unit is cleared in finally so later tests don't find it.
        UnityAds.DASHBOARD.add("unity-a");
        try {
            loaded("unity_ads", "{enabled=1}{game_id=g1}{full_enabled=1}{full_daily_limit=3}",
                    "unity_full", "{0=unity-a}");
            // Captures analytics calls to check that the impression was logged.
            RemoteConfig.analytics = new DebugLogger() {
                @Override
                public void logParams(String category, String action, String label) {
                    shown.add(category + " " + action + " " + label);
                }
            };
            assertTrue(AdFullControl.SettingEnter.isAdLoadedStrict());
            AdFullControl.SettingEnter.showAd();
            // Showing the ad uses it up. It is ready again only after it finishes on the looper.
            assertFalse(AdFullControl.SettingEnter.isAdLoadedStrict());
            ShadowLooper.idleMainLooper();
            assertTrue(shown.contains("ADSDK_广告位_显示 UNITY_FULL unity-a"));
            assertTrue(AdFullControl.SettingEnter.isAdLoadedStrict());
        } finally {
            UnityAds.DASHBOARD.clear();
        }
    }

    @Test
    public void interstitialExpiresAfterTheCacheDurationAndLoadsAgain() throws Exception {
        // cacheDuration is static, so it is restored in finally.
        long kept = RemoteConfig.cacheDuration;
        try {
            RemoteConfig.cacheDuration = 1000;
            loaded("admob_full", "{0=full-a}");
            assertTrue(AdFullControl.OptimizeEnterEnter.isAdLoadedStrict());
            // Sleeps in real time past the 1000 ms window; the looper is not advanced here.
            Thread.sleep(1100);
            assertFalse(AdFullControl.OptimizeEnterEnter.isAdLoadedStrict());
            // An explicit load brings the expired ad back.
            AdFullControl.OptimizeEnterEnter.loadAd();
            ShadowLooper.idleMainLooper();
            assertTrue(AdFullControl.OptimizeEnterEnter.isAdLoadedStrict());
        } finally {
            RemoteConfig.cacheDuration = kept;
        }
    }
}
