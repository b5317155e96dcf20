package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.brivanix.kuaiya.battermanager.ads.AdFullControl;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Rules of the slot engines against networks that answer otherwise than the stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AdNetworkRulesTest.NoFillNetwork.class, AdNetworkRulesTest.UnityDashboard.class,
        AdNetworkRulesTest.RewardedNetwork.class})
public class AdNetworkRulesTest {

    /** An AdMob network with no fill: every interstitial request fails later on the main looper. */
    @Implements(InterstitialAd.class)
    public static class NoFillNetwork {
        /**
         * Shared across the JVM; requestsAfter resets it before each count.
         */
        static int requests;
        private AdListener listener;

        @Implementation
        public void setAdListener(AdListener adListener) {
            listener = adListener;
        }

        @Implementation
        public void loadAd(AdRequest request) {
            requests++;
            // Posted rather than called inline, so the failure arrives only when the test idles
            // the main looper, as a network answer would.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            });
        }
    }

    /** Unity with one placement, "placement-a", set up on its dashboard: ready once initialized. */
    @Implements(UnityAds.class)
    public static class UnityDashboard {
        /**
         * Static, so isReady stays false until initialize has run.
         */
        private static IUnityAdsListener listener;

        @Implementation
        public static void initialize(android.content.Context context, String gameId, final IUnityAdsListener adsListener, boolean testMode) {
            listener = adsListener;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Readiness is announced on the next looper pass, so the slot sees it only
                    // after idling.
                    adsListener.onUnityAdsReady("placement-a");
                }
            });
        }

        @Implementation
        public static boolean isReady(String placementId) {
            return listener != null && "placement-a".equals(placementId);
        }

        @Implementation
        public static void show(android.content.Context context, String placementId) {
            // Start and completion are both reported before show returns.
            listener.onUnityAdsStart(placementId);
            listener.onUnityAdsFinish(placementId, UnityAds.FinishState.COMPLETED);
        }
    }

    /** An AdMob rewarded video that fills each request; the test plays the user's show through its listener. */
    @Implements(MobileAds.class)
    public static class RewardedNetwork {
        static int requests;
        static RewardedVideoAdListener listener;

        @Implementation
        public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
            return new RewardedVideoAd() {
                @Override
                public void setRewardedVideoAdListener(RewardedVideoAdListener adListener) {
                    listener = adListener;
                }

                @Override
                public void loadAd(String adUnitId, AdRequest request) {
                    requests++;
                    // Fills at once, inside the request. The test drives open and close itself.
                    listener.onRewardedVideoAdLoaded();
                }
            };
        }
    }

    // Counts interstitial requests over this much main-looper time, advanced 10 s per step so each
    // retry posted within the span runs. 300 s with one retry allowed gives 1 + 1 = 2; 90 s at one
    // retry per 30 s gives 1 + 3 = 4.
    private static int requestsAfter(int seconds, String settings) throws Exception {
        NoFillNetwork.requests = 0;
        Context context = FreshProcess.start("admob_full", "{0=full-a}", "ad_settings", settings);
        RemoteConfig.getInstance(context).loadConfig();
        for (int i = 0; i < seconds; i += 10) {
            ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        }
        return NoFillNetwork.requests;
    }

    @Test
    public void failedRequestsRetryEachIntervalUntilTheLimit() throws Exception {
        // capped at one retry
        assertEquals(2, requestsAfter(300, "{retry_interval=30}{retry_mode=1}{max_retries=1}"));
        // uncapped: the first request, then one every 30 s
        assertEquals(4, requestsAfter(90, "{retry_interval=30}{retry_mode=0}"));
    }

    @Test
    public void unityFullScreenIsReadyOnlyWhileItsOwnTypeIsOn() throws Exception {
        Context context = FreshProcess.start("about_enter_ad_full", "4", "unity_full", "{0=placement-a}",
                "unity_ads", "{enabled=1}{game_id=g1}{full_enabled=1}{full_daily_limit=3}");
        RemoteConfig.getInstance(context).loadConfig();
        ShadowLooper.idleMainLooper();
        assertTrue(AdFullControl.AboutEnter.isAdLoadedStrict());
        AdFullControl.AboutEnter.showAd();
        ShadowLooper.idleMainLooper();
        // UnityDashboard.isReady still returns true for placement-a after a show, so this false
        // comes from the slot's own state.
        assertFalse(AdFullControl.AboutEnter.isAdLoadedStrict());

        // video on and full-screen off: no full-screen ad
        context = FreshProcess.start("unity_ads", "{enabled=1}{game_id=g1}{full_enabled=0}{video_enabled=1}{video_max_shows=3}");
        // The unity_full and about_enter_ad_full keys written above are still in the store,
        // because start only adds keys. Only the Unity settings differ here.
        RemoteConfig.getInstance(context).loadConfig();
        ShadowLooper.idleMainLooper();
        assertFalse(AdFullControl.AboutEnter.isAdLoadedStrict());
    }

    @Test
    public void aClosedRewardedVideoIsLoadedAgain() throws Exception {
        RewardedNetwork.requests = 0;
        AdSlotManager slots = new AdSlotManager(FreshProcess.start("admob_video", "{0=video-a}"));
        slots.setRewardedEnabled(true);
        slots.loadRewarded();
        RewardedNetwork.listener.onRewardedVideoAdOpened();
        // The close is what should start the second request.
        RewardedNetwork.listener.onRewardedVideoAdClosed();
        ShadowLooper.idleMainLooper();
        // The first load plus the reload after the close.
        assertEquals(2, RewardedNetwork.requests);
    }
}
