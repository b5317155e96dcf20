/*
 * Each constant ties a native ad slot to a name, a remote config key, a RemoteConfig position and
 * a height. The switch and network logic match the full-screen controls: the key is read as hex,
 * and 0 turns the slot off. showAd asks RemoteConfig to place the ad into a container and
 * registers the constant as that container's hierarchy listener. When a NativeAdContainer is then
 * added, its views receive the caller's touch listener, and removal detaches it again.
 */
package com.brivanix.kuaiya.battermanager.ads;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bestgo.adsplugin.ads.NativeStyle;
import com.bestgo.adsplugin.views.NativeAdContainer;
import com.facebook.FacebookSdk;

import app.ads.AdNetworkTypeResolver;
import app.ads.RemoteConfig;
import app.ads.ScanFlags;
import app.ads.ResultCallback;

public enum AdNativeControl implements ViewGroup.OnHierarchyChangeListener, AdNetworkTypeResolver {
    BatteryCenterNative("battery_center", "battery_center_ad_native", 0, 180, true),
    SaverModeNative("saver_mode", "saver_mode_ad_native", 0, 180, true),
    RankListNative("rank_list", "rank_list_ad_native", 0, 180, true),
    OptimizeNative("optimize", "optimize_ad_native", 0, 180, true),
    JunkCleanNative("junk_clean", "junk_clean_ad_native", 0, 180, true),
    CpuCoolerNative("cpu_cooler", "cpu_cooler_ad_native", 0, 180, true),
    FunctionRecommentNative("推荐位native", "recomment_ad_native", 1, -2, true);

    AdNativeControl(String adName, String adSwitch, Integer position, Integer height, Boolean isDebug) {
        mAdName = adName;
        mAdSwitch = adSwitch;
        // isDebug is not stored; mIsDebug is set to false, so while it stays false the switch
        // comes from remote config.
        mIsDebug = false;
        mPosition = position;
        mHeight = height;
    }

    /**
     * Slot index passed to every RemoteConfig load, check and show call for this constant.
     */
    Integer mPosition;
    String mAdName;
    String mAdSwitch;
    Boolean mIsDebug;
    Integer mHeight;
    /**
     * Enum constants are single instances, so this listener is shared by every container shown for
     * the same constant and holds the one from the latest showAd call.
     */
    View.OnTouchListener mListener;

    @Override
    public int getAdNetworkType(String adSwitch) {
        if (TextUtils.isEmpty(adSwitch)) {
            return 0;
        }
        Integer type = 65535;
        String value = RemoteConfig.getInstance(FacebookSdk.getApplicationContext()).getConfig(adSwitch, "ffffff");
        try {
            type = Integer.parseInt(value, 16);
        } catch (Exception e) {
            // an unparsable value keeps the fallback type
        }
        return type;
    }

    public boolean isAdSwitchOn(String adSwitch) {
        if (TextUtils.isEmpty(adSwitch)) {
            return false;
        }
        return getAdNetworkType(adSwitch) != 0;
    }

    public boolean isAdSwitch() {
        return mIsDebug ? true : isAdSwitchOn(mAdSwitch);
    }

    public boolean isAdLoadedNonStrict() {
        if (isAdSwitch())
            return RemoteConfig.getInstance(FacebookSdk.getApplicationContext()).isNativeAdLoaded(mPosition, getAdNetWork());
        else
            return true;
    }

    public boolean isAdLoadedStrict() {
        if (isAdSwitch())
            return RemoteConfig.getInstance(FacebookSdk.getApplicationContext()).isNativeAdLoaded(mPosition, getAdNetWork());
        else
            return false;
    }

    public void loadAd() {
        if (!isAdLoadedNonStrict())
            RemoteConfig.getInstance(FacebookSdk.getApplicationContext()).loadNativeAd(mPosition, getAdNetWork());
    }

    public void showAd(ViewGroup adContainer, View.OnTouchListener l) {
        if (!isAdSwitch() || adContainer == null)
            return;
        // A missing ad triggers a load, but the show request below is sent either way.
        boolean loaded = isAdLoadedStrict();
        if (!loaded) loadAd();

        FrameLayout.LayoutParams adParam = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        mListener = l;
        // Registered before showNativeAd so the child it adds reaches onChildViewAdded; this
        // replaces any hierarchy listener the container already had.
        adContainer.setOnHierarchyChangeListener(this);

        RemoteConfig.getInstance(FacebookSdk.getApplicationContext()).showNativeAd(mPosition, mHeight, adContainer, adParam, mAdName, getAdNetWork());
    }

    public View getNativeView() {

        return RemoteConfig.getInstance(FacebookSdk.getApplicationContext()).getNativeView(mPosition, mHeight, NativeStyle.StyleNull, mAdName);
    }

    public void showFullAd(ResultCallback callback) {
    }

    public void showAd() {
    }

    public ScanFlags getAdNetWork() {
        return mIsDebug ? ScanFlags.ALL : new ScanFlags(getAdNetworkType(mAdSwitch));
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        // Touch listeners go on each direct child of the added container, and on the container
        // itself only when it has children; other child types are left alone.
        if (mListener != null && child instanceof NativeAdContainer) {
            for (int i = 0; i < ((NativeAdContainer) child).getChildCount(); i++) {
                ((NativeAdContainer) child).getChildAt(i).setOnTouchListener(mListener);
            }

            if (((NativeAdContainer) child).getChildCount() > 0) {
                child.setOnTouchListener(mListener);
            }
        }
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
        // Clears listeners without checking mListener, so removal undoes whatever onChildViewAdded
        // set.
        if (child instanceof NativeAdContainer) {
            for (int i = 0; i < ((NativeAdContainer) child).getChildCount(); i++) {
                ((NativeAdContainer) child).getChildAt(i).setOnTouchListener(null);
            }

            if (((NativeAdContainer) child).getChildCount() > 0) {
                child.setOnTouchListener(null);
            }
        }
    }
}
