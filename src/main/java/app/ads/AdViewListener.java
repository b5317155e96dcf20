package app.ads;

import android.view.ViewGroup;

/**
 * Every callback is an empty default, so a subclass overrides only the events it needs; nothing
 * here reads the arguments.
 */
public abstract class AdViewListener {
    public void onAdEvent(AdInstance adInstance, String str, String str2){}

    public void onAdLoaded(AdInstance adInstance, int i) {
    }

    public void onAdFailed(AdInstance adInstance, int i, String str) {
    }

    public void attachView(ViewGroup viewGroup) {
    }

    public void detachView(ViewGroup viewGroup) {
    }

    public void onAdReward(AdInstance adInstance, int i) {
    }

    public void onAdStart(AdInstance adInstance, int i) {
    }

    public void onAdClosed(AdInstance adInstance, int i) {
    }


    public void onAdError(AdInstance adInstance, int i, String str) {
    }

    public void onAdClicked(AdInstance adInstance, String str) {
    }

    public void onAdAction(AdInstance adInstance, String str) {
    }

}
