package com.unity3d.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Unity Ads: nothing is fetched. Placements live on the Unity dashboard, so the
 * stand-in knows none to announce as ready; any placement counts as ready once initialized, and a
 * show reports start and then a completed finish later on the main looper.
 */
public class UnityAds {
    public enum FinishState {
        ERROR,
        SKIPPED,
        COMPLETED
    }

    public enum UnityAdsError {
        NOT_INITIALIZED,
        SHOW_ERROR
    }

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static IUnityAdsListener listener;

    public static void initialize(Context context, String gameId, IUnityAdsListener adsListener, boolean testMode) {
        listener = adsListener;
    }

    public static boolean isReady(String placementId) {
        return listener != null;
    }

    public static void show(Context context, final String placementId) {
        if (listener == null) {
            return;
        }
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                listener.onUnityAdsStart(placementId);
                listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
            }
        });
    }
}
