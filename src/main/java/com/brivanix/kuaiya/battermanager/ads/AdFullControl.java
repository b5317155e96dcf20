/*
 * Each constant ties a full-screen ad slot to a display name and a remote config key.
 * getAdNetworkType reads that key as a hexadecimal number: 0 turns the slot off, and any other
 * value becomes the ScanFlags handed to RemoteConfig for loading and showing. Callers use loadAd
 * to prefetch and showAd or showFullAd to display. With the slot off, loading is skipped and
 * showFullAd reports false to its callback.
 */
package com.brivanix.kuaiya.battermanager.ads;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.FacebookSdk;

import app.ads.AdNetworkTypeResolver;
import app.ads.RemoteConfig;
import app.ads.ScanFlags;
import app.ads.ResultCallback;

public enum AdFullControl implements AdNetworkTypeResolver {
    OptimizeEnterEnter("优化进入界面","optimize_enter_ad_full",true),
    OptimizeFinish("优化结束界面","optimize_finish_ad_full",true),

    JunkCleanEnter("清理进入界面","junk_enter_ad_full",true),
    JunkCleanFinish("清理结束界面","junk_finish_ad_full",true),

    BatteryCoolerEnter("battery进入界面","battery_enter_ad_full",true),
    BatteryCoolerFinish("battery结束界面","battery_finish_ad_full",true),

    SaverModeEnter("savemode进入","save_mode_enter_ad_full",true),
    SaverModeAdded("savemode添加","save_mode_add_ad_full",true),

    BatteryCenterEnter("battery_center进入","battery_center_enter_ad_full",true),
    SettingEnter("setting进入","setting_enter_ad_full",true),
    AboutEnter("about进入","about_enter_ad_full",true);


    AdFullControl(String adName, String adSwitch, boolean isDebug){
        mAdName = adName;
        mAdSwitch = adSwitch;
        // The isDebug argument is not stored; the constructor sets mIsDebug to false, so while it
        // stays false isAdSwitch and getAdNetWork follow the remote config key.
        mIsDebug = false;
    }

    String mAdName;
    String mAdSwitch;
    Boolean mIsDebug;

    @Override
    public int getAdNetworkType(String adSwitch) {
        if (TextUtils.isEmpty(adSwitch)) {
            return 0;
        }
        // Returned only when the stored value fails to parse as hex; a missing key yields the
        // default string instead. E.g. a value of 1a gives 26, and 0 gives 0, which turns the slot
        // off.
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

    public boolean isAdSwitch(){
        return mIsDebug ? true : isAdSwitchOn(mAdSwitch);
    }

    /**
     * With the slot off this reports true, so loadAd skips the request; isAdLoadedStrict reports
     * false in the same case.
     */
    public boolean isAdLoadedNonStrict(){
        if(isAdSwitch())
            return RemoteConfig.getInstance(FacebookSdk.getApplicationContext()).isFullAdLoaded(getAdNetWork());
        else
            return true;
    }

    public boolean isAdLoadedStrict() {
        if(isAdSwitch())
            return RemoteConfig.getInstance(FacebookSdk.getApplicationContext()).isFullAdLoaded(getAdNetWork());
        else
            return false;
    }

    public void loadAd(){
        if(!isAdLoadedNonStrict())
            RemoteConfig.getInstance(FacebookSdk.getApplicationContext()).loadFullAd(getAdNetWork());
    }

    /**
     * Full-screen slots ignore this container variant: it does nothing, and getNativeView returns
     * null.
     */
    public void showAd(@Nullable ViewGroup adContainer, View.OnTouchListener l){
    }

    public void showFullAd(ResultCallback callback){
        if(!isAdSwitch()){
            // A null callback is allowed; with the slot off the method just returns.
            if (null != callback){
                callback.onResult(false);
            }
            return;
        }
        boolean loaded = isAdLoadedStrict();
        RemoteConfig.getInstance(FacebookSdk.getApplicationContext()).showFullAdWithCallback(mAdName, callback);
    }

    public void showAd(){
        if(!isAdSwitch())
            return;
        boolean loaded = isAdLoadedStrict();
        RemoteConfig.getInstance(FacebookSdk.getApplicationContext()).showFullAd(getAdNetWork(), mAdName);
    }

    public ScanFlags getAdNetWork(){

        return mIsDebug ? ScanFlags.ALL : new ScanFlags(getAdNetworkType(mAdSwitch));
    }


    public View getNativeView() {
        return null;
    }
}
