/*
 * Callback base for ad lifecycle events, from request and load through impression, show, click and
 * close to errors, some keyed by ad unit id and others by group, plus hooks to attach and detach a
 * ViewGroup. Every method has an empty body, so subclasses override only the events they need.
 */
package app.ads;

import android.view.ViewGroup;

public abstract class AdViewListener {
    public void onAdUnitError(AdInstance adInstance, String adUnitId, String message){}

    public void onAdLoaded(AdInstance adInstance, int group) {
    }

    public void onAdShown(AdInstance adInstance, int group, String placement) {
    }

    public void attachView(ViewGroup viewGroup) {
    }

    public void detachView(ViewGroup viewGroup) {
    }

    public void onAdClosed(AdInstance adInstance, int group) {
    }

    public void onAdClicked(AdInstance adInstance, int group) {
    }

    public void onAdImpression(AdInstance adInstance, int group) {
    }


    public void onAdError(AdInstance adInstance, int group, String message) {
    }

    public void onAdRequested(AdInstance adInstance, String adUnitId) {
    }

    public void onAdUnitLoaded(AdInstance adInstance, String adUnitId) {
    }

}
