package com.unity3d.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Unity Ads: nothing is fetched. The game's dashboard is a plain list of placement
 * ids, empty unless a test or a run puts ids in it. Its placements are announced ready on the main
 * looper after initialize and again after each finished show, and only they are ready. A show
 * reports start and then a completed finish later on the main looper.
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

    /** The placement ids of the game's dashboard. */
    public static final List<String> DASHBOARD = new ArrayList<>();

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static IUnityAdsListener listener;

    public static void initialize(Context context, String gameId, IUnityAdsListener adsListener, boolean testMode) {
        listener = adsListener;
        announceReady();
    }

    public static boolean isReady(String placementId) {
        return listener != null && DASHBOARD.contains(placementId);
    }

    public static void show(Context context, final String placementId) {
        if (listener == null) {
            return;
        }
        // Finishes COMPLETED even for a placement not on the dashboard; the library reports
        // onUnityAdsError instead.
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                listener.onUnityAdsStart(placementId);
                listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
                announceReady();
            }
        });
    }

    private static void announceReady() {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                for (String placementId : new ArrayList<>(DASHBOARD)) {
                    listener.onUnityAdsReady(placementId);
                }
            }
        });
    }
}
