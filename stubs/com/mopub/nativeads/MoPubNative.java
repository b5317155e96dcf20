package com.mopub.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Stand-in for MoPub's MoPubNative: each request is answered later on the main looper with a
 * placeholder native ad. Nothing is fetched.
 */
public class MoPubNative {
    public interface MoPubNativeNetworkListener {
        void onNativeLoad(NativeAd nativeAd);

        void onNativeFail(NativeErrorCode errorCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private final MoPubNativeNetworkListener listener;
    private MoPubStaticNativeAdRenderer renderer;

    public MoPubNative(Context context, String adUnitId, MoPubNativeNetworkListener listener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public void registerAdRenderer(MoPubStaticNativeAdRenderer renderer) {
        this.renderer = renderer;
    }

    public void makeRequest() {
        if (TextUtils.isEmpty(adUnitId) || renderer == null) {
            return;
        }
        // Never fails here; the library reports failures through onNativeFail.
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onNativeLoad(new NativeAd(renderer,
                        new StaticNativeAd("Sample ad", "Placeholder ad for unit " + adUnitId, "Open")));
            }
        });
    }
}
