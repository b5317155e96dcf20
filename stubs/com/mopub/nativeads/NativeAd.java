package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for MoPub's NativeAd: a placeholder ad drawn by the renderer registered on its loader.
 */
public class NativeAd {
    public interface MoPubNativeEventListener {
        void onImpression(View view);

        void onClick(View view);
    }

    private final MoPubStaticNativeAdRenderer renderer;
    private final StaticNativeAd staticAd;
    private MoPubNativeEventListener eventListener;

    NativeAd(MoPubStaticNativeAdRenderer renderer, StaticNativeAd staticAd) {
        this.renderer = renderer;
        this.staticAd = staticAd;
    }

    /**
     * Never invoked here, unlike the library's impression and click reports.
     */
    public void setMoPubNativeEventListener(MoPubNativeEventListener listener) {
        this.eventListener = listener;
    }

    View createAdView(Context context, ViewGroup parent) {
        View view = renderer.createAdView(context, parent);
        renderer.renderAdView(view, staticAd);
        return view;
    }
}
