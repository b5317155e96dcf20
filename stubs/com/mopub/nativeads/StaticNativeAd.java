package com.mopub.nativeads;

/**
 * Stand-in for MoPub's StaticNativeAd: the text assets of a placeholder native ad.
 */
public class StaticNativeAd {
    final String title;
    final String text;
    final String callToAction;

    StaticNativeAd(String title, String text, String callToAction) {
        this.title = title;
        this.text = text;
        this.callToAction = callToAction;
    }
}
