/*
 * Keeps each AdMob unit id from the remote config in a per-format slot object (banner, native
 * banner, native, native feed, interstitial, full-screen native, and one rewarded slot that
 * rotates through all its ids) and drives loading, retries, availability checks and display for
 * them. Callers turn a format on with its setter and start loading with a loadAll or by-group
 * method. They then poll a has method and call the matching get or show method. The enable flags
 * are checked only by the load methods, so turning a format off neither hides already loaded ads
 * nor cancels requests in flight. On failure, a schedule method posts a coded message to a
 * main-looper handler that reloads the slot. Because refreshSlots may replace the interstitial,
 * feed and full native lists, load callbacks re-add a slot that is no longer listed.
 */
package app.ads;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bestgo.adsplugin.R;
import com.bestgo.adsplugin.ads.NativeStyle;
import com.bestgo.adsplugin.ads.activity.AdmobAdActivity;
import com.bestgo.adsplugin.ads.activity.LoadingActivity;
import com.bestgo.adsplugin.views.MarqueeTextView;
import com.bestgo.adsplugin.views.NativeAdContainer;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 广告位管理器
 */
public class AdSlotManager {
    /**
     * Each list stays null if the constructor's try block failed before reaching it. refreshSlots
     * may replace interstitialSlots, nativeFeedSlots and fullNativeSlots, so a slot held by a
     * callback or a queued message may no longer be in its list.
     */
    private ArrayList<BannerSlot> bannerSlots;
    private ArrayList<NativeSlot> nativeAdSlots;
    private RewardedSlot rewardedSlot;
    private ArrayList<InterstitialSlot> interstitialSlots;
    private ArrayList<FullNativeSlot> fullNativeSlots;
    /**
     * Holds BannerSlot objects like bannerSlots, but each one carries a width and height taken
     * from the config's adSlots entry for its group. Callers match these slots by height as well
     * as by position.
     */
    private ArrayList<BannerSlot> nativeBannerSlots;
    private ArrayList<NativeSlot> nativeFeedSlots;

    /**
     * These are counts of config groups, not of units. loadAllInterstitials and loadAllFullNatives
     * loop over group numbers from 0 to the count minus 1, asking each group to load.
     */
    private int interstitialCount;
    private int fullNativeCount;
    private int rewardedCount;

    /**
     * Stays -1 until the first interstitial request is sent. It is then set once to that request's
     * time and never changed again.
     */
    private long firstRequestTime = -1;
    /**
     * Holds the source passed to the last interstitial show. The interstitial listener uses it to
     * label shown and click events, so it must be set before show() is called.
     */
    private String shownPlacement = "";
    private String lastRewardLabel = "";
    /**
     * Set to "AD_REQUEST" when an interstitial request starts, cleared to "" when one loads, and
     * set to the error name when one fails, so it reflects the most recent interstitial outcome.
     */
    private String lastErrorMessage = "";

    //各种开关
    private boolean rewardedEnabled;
    /**
     * Every flag is false until its setter runs, so nothing loads by default. Each load method
     * checks its flag after the id, loaded and loading checks, and checks it again whenever a
     * delayed rerun executes.
     */
    private boolean bannerEnabled;
    private boolean bannerNativeEnabled;
    private boolean nativeEnabled;
    private boolean nativeFeedEnabled;
    private boolean interstitialEnabled;
    private boolean fullNativeEnabled;

    private Context context;
    private Handler handler;
    /**
     * May be null; every call site checks it. The anonymous SDK listeners read this field when
     * they fire, so a listener set later still receives callbacks from ads created earlier.
     */
    private AdViewListener adListener;
    private StateCallback rewardCallback;

    /**
     * Builds every slot list from the config. In each list, groupIndex is the group's position in
     * the config and index is the position inside that group, for interstitials too. The whole
     * build is one try block. An exception leaves that list and
     * all later ones null, which is why every accessor checks for null. The handler is created
     * after the block, so it exists even when the config fails.
     */
    public AdSlotManager(Context context) {
        this.context = context;

        try {
            GameConfig config = RemoteConfig.getInstance(this.context).getConfig();

            {
                //创建Banner广告位
                ArrayList<BannerSlot> list = new ArrayList<BannerSlot>();
                // Each id is registered with RemoteConfig as it is read, and every occurrence gets
                // its own slot, duplicates included. For example, groups [[a, b], [c]] give slots
                // at (group, index) (0,0), (0,1) and (1,0).
                for (int i = 0; i < config.admobBanner.size(); ++i) {
                    int index = 0;
                    for (String id : config.admobBanner.get(i).items) {
                        BannerSlot unit = new BannerSlot();
                        RemoteConfig.getInstance(this.context).registerUnit(id);
                        unit.adUnitId = id;
                        unit.groupIndex = i;
                        unit.index = index;
                        index++;

                        list.add(unit);
                    }
                }
                this.bannerSlots = list;
            }

            {
                //创建Native Banner广告位
                ArrayList<BannerSlot> list = new ArrayList<BannerSlot>();
                for (int i = 0; i < config.admobNativeBanner.size(); ++i) {
                    int index = 0;
                    for (String id : config.admobNativeBanner.get(i).items) {
                        BannerSlot unit = new BannerSlot();
                        RemoteConfig.getInstance(this.context).registerUnit(id);
                        unit.adUnitId = id;
                        unit.groupIndex = i;
                        // Width and height come from the adSlots entry at the same group position.
                        // A group with no matching entry keeps 0 for both, so hasNativeBannerAt
                        // can match it only with a height of 0.
                        if (i < config.adSlots.size()) {
                            AdSlot item = config.adSlots.get(i);
                            unit.width = item.width;
                            unit.height = item.height;
                        }
                        unit.index = index++;

                        list.add(unit);
                    }
                }
                this.nativeBannerSlots = list;
            }

            {
                //创建Native广告位
                ArrayList<NativeSlot> list = new ArrayList<NativeSlot>();
                for (int i = 0; i < config.admobNative50.size(); ++i) {
                    int index = 0;
                    for (String id : config.admobNative50.get(i).items) {
                        NativeSlot unit = new NativeSlot();
                        RemoteConfig.getInstance(this.context).registerUnit(id);
                        unit.adUnitId = id;
                        unit.groupIndex = i;
                        unit.index = index;
                        index++;

                        list.add(unit);
                    }
                }
                this.nativeAdSlots = list;
            }

            {
                //创建插屏广告位
                ArrayList<InterstitialSlot> list = new ArrayList<InterstitialSlot>();
                for (int i = 0; i < config.admobFull.size(); ++i) {
                    int index = 0;
                    for (String id : config.admobFull.get(i).items) {
                        InterstitialSlot unit = new InterstitialSlot();
                        RemoteConfig.getInstance(this.context).registerUnit(id);
                        unit.adUnitId = id;
                        unit.groupIndex = i;
                        unit.index = index;
                        index++;

                        list.add(unit);
                    }
                }
                this.interstitialSlots = list;
            }

            {
                //创建Native Feed广告位
                ArrayList<NativeSlot> list = new ArrayList<NativeSlot>();
                for (int i = 0; i < config.admobNative.size(); ++i) {
                    int index = 0;
                    for (String id : config.admobNative.get(i).items) {
                        NativeSlot unit = new NativeSlot();
                        RemoteConfig.getInstance(this.context).registerUnit(id);
                        unit.adUnitId = id;
                        unit.groupIndex = i;
                        unit.index = index;
                        index++;

                        list.add(unit);
                    }
                }
                this.nativeFeedSlots = list;
            }

            {
                //创建全屏Native广告位
                ArrayList<FullNativeSlot> list = new ArrayList<FullNativeSlot>();
                for (int i = 0; i < config.admobFullNative.size(); ++i) {
                    int index = 0;
                    for (String id : config.admobFullNative.get(i).items) {
                        FullNativeSlot unit = new FullNativeSlot();
                        RemoteConfig.getInstance(this.context).registerUnit(id);
                        unit.adUnitId = id;
                        unit.groupIndex = i;
                        unit.index = index;
                        index++;

                        list.add(unit);
                    }
                }
                this.fullNativeSlots = list;
            }

            {
                //创建视频广告位
                this.rewardedSlot = new RewardedSlot();

                // Ids from all groups are flattened into one list in config order and the group
                // structure is dropped. loadRewardedAd then rotates over this whole list.
                ArrayList<String> ids = new ArrayList<>();
                for (int i = 0; i < config.admobVideo.size(); ++i) {
                    for (String id : config.admobVideo.get(i).items) {
                        ids.add(id);
                    }
                }
                this.rewardedSlot.adUnitIds = ids;
            }

            // Stores how many groups each format has. The loadAll methods use these counts as the
            // upper bound of the group numbers they request.
            this.interstitialCount = config.admobFull.size();
            this.fullNativeCount = config.admobFullNative.size();
            this.rewardedCount = config.admobVideo.size();
        } catch (Exception e) {
        }

        this.initHandler();
    }

    /**
     * Rebuilds only the interstitial, feed, full native and rewarded id lists from the current
     * config; the banner, native banner and native lists stay as the constructor built them. It
     * needs the constructor to have succeeded: if a list is null, the first loop over it throws,
     * and the empty catch leaves that list and every later one unchanged.
     */
    public void refreshSlots() {
        try {
            GameConfig config = RemoteConfig.getInstance(this.context).getConfig();
            {
                //创建插屏广告位
                ArrayList<InterstitialSlot> list = new ArrayList<InterstitialSlot>();

                // Ready slots carry over with their loaded ad, their old group and index, and
                // their retry state, and they come first in the new list. Slots that are not ready
                // are dropped. If a dropped slot's pending request later succeeds, its onAdLoaded
                // adds it back to the list, and handler retries for it are skipped by the indexOf
                // checks.
                for (InterstitialSlot unit : this.interstitialSlots) {
                    if(unit.ready) {
                        RemoteConfig.getInstance(this.context).logDebug("Reuse Full Ad, position=" + unit.groupIndex
                                + ", index=" + unit.index + ", id=" + unit.adUnitId);
                        list.add(unit);
                    }
                }

                for (int i = 0; i < config.admobFull.size(); ++i) {
                    int index = 0;
                    for (String id : config.admobFull.get(i).items) {
                        InterstitialSlot unit = new InterstitialSlot();
                        RemoteConfig.getInstance(this.context).registerUnit(id);
                        unit.adUnitId = id;
                        unit.groupIndex = i;
                        unit.index = index++;

                        // A config id that matches a slot already in the list gets no new slot.
                        // Because the list grows as it is built, repeated ids within the config
                        // also collapse to their first occurrence, unlike in the constructor. For
                        // example, a ready slot for id a at (0,0) and a new config [[b, a]] give a
                        // list of a at (0,0) followed by b, also at (0,0).
                        boolean find = false;
                        for(InterstitialSlot current: list) {
                            if(current.adUnitId.equals(unit.adUnitId)) {
                                find = true;
                                break;
                            }
                        }
                        if(!find) list.add(unit);
                    }
                }
                this.interstitialSlots = list;
            }

            {
                //创建Native Feed广告位
                ArrayList<NativeSlot> list = new ArrayList<NativeSlot>();

                for (NativeSlot unit : this.nativeFeedSlots) {
                    if(unit.ready) {
                        RemoteConfig.getInstance(this.context).logDebug("Reuse Native Ad, position=" + unit.groupIndex
                                + ", index=" + unit.index + ", id=" + unit.adUnitId);
                        list.add(unit);
                    }
                }

                for (int i = 0; i < config.admobNative.size(); ++i) {
                    int index = 0;
                    for (String id : config.admobNative.get(i).items) {
                        NativeSlot unit = new NativeSlot();
                        RemoteConfig.getInstance(this.context).registerUnit(id);
                        unit.adUnitId = id;
                        unit.groupIndex = i;
                        unit.index = index++;

                        // This is the same duplicate-id rule as for interstitials. A carried-over
                        // ready feed slot keeps its old position even if the new config lists its
                        // id elsewhere, and a new slot may share that position.
                        boolean find = false;
                        for(NativeSlot current: list) {
                            if(current.adUnitId.equals(unit.adUnitId)) {
                                find = true;
                                break;
                            }
                        }
                        if(!find) list.add(unit);
                    }
                }
                this.nativeFeedSlots = list;
            }

            {
                //创建全屏Native广告位
                ArrayList<FullNativeSlot> list = new ArrayList<FullNativeSlot>();

                // Only the first loaded full native slot is kept, even if several are loaded,
                // because the break ends the scan. Its loadTime is kept as well, so
                // isFullNativeReady still measures its age from the original request.
                for (FullNativeSlot unit : this.fullNativeSlots) {
                    if(unit.loaded) {
                        list.add(unit);
                        break;
                    }
                }

                for (int i = 0; i < config.admobFullNative.size(); ++i) {
                    int index = 0;
                    for (String id : config.admobFullNative.get(i).items) {
                        FullNativeSlot unit = new FullNativeSlot();
                        RemoteConfig.getInstance(this.context).registerUnit(id);
                        unit.adUnitId = id;
                        unit.groupIndex = i;
                        unit.index = index++;

                        boolean find = false;
                        for(FullNativeSlot current: list) {
                            if(current.adUnitId.equals(unit.adUnitId)) {
                                find = true;
                                break;
                            }
                        }
                        if(!find) list.add(unit);
                    }
                }
                this.fullNativeSlots = list;
            }

            {
                //创建视频广告位
                this.rewardedSlot.adUnitIds = new ArrayList<>();

                for (int i = 0; i < config.admobVideo.size(); ++i) {
                    for (String id : config.admobVideo.get(i).items) {
                        this.rewardedSlot.adUnitIds.add(id);
                    }
                }
            }

            this.interstitialCount = config.admobFull.size();
            this.fullNativeCount = config.admobFullNative.size();
            this.rewardedCount = config.admobVideo.size();
        } catch (Exception e) {
        }
    }

    /**
     * Replaces any earlier listener rather than adding one. The single listener receives load,
     * error, show, click and close callbacks for every format.
     */
    public void setAdListener(AdViewListener listener) {
        this.adListener = listener;
    }

    //开启各种广告
    public void setRewardedEnabled(boolean enabled) {
        this.rewardedEnabled = enabled;
    }

    public void setBannerEnabled(boolean enabled) {
        this.bannerEnabled = enabled;
    }

    public void setBannerNativeEnabled(boolean enabled) {
        this.bannerNativeEnabled = enabled;
    }

    public void setNativeEnabled(boolean enabled) {
        this.nativeEnabled = enabled;
    }

    public void setNativeFeedEnabled(boolean enabled) { this.nativeFeedEnabled = enabled; }

    public void setInterstitialEnabled(boolean enabled) {
        this.interstitialEnabled = enabled;
    }

    public void setFullNativeEnabled(boolean enabled) {
        this.fullNativeEnabled = enabled;
    }

    /**
     * Returns true when any banner slot is loaded and its id is not blocked by RemoteConfig.
     * getBannerView applies the same test in the same list order, so after a true result it
     * returns a view.
     */
    public boolean hasBannerAd() {
        if (this.bannerSlots == null) return false;
        for (int i = 0; i < this.bannerSlots.size(); ++i) {
            BannerSlot unit = this.bannerSlots.get(i);
            if (this.isBannerLoaded(unit)) return true;
        }
        return false;
    }

    /**
     * position is matched against groupIndex and index against the slot's place within that group.
     * Only a slot at exactly that pair counts.
     */
    public boolean hasBannerAt(int position, int index) {
        if (this.bannerSlots == null) return false;
        for (int i = 0; i < this.bannerSlots.size(); ++i) {
            BannerSlot unit = this.bannerSlots.get(i);
            if (unit.groupIndex == position && unit.index == index) {
                if (this.isBannerLoaded(unit)) return true;
            }
        }
        return false;
    }

    /**
     * Banners have no age limit, unlike interstitials and full natives. With bannerReloadMode 1,
     * loaded stays true even after a failed reload, so a banner that loaded once keeps counting.
     */
    private boolean isBannerLoaded(BannerSlot unit) {
        if(unit == null) return false;

        if(RemoteConfig.getInstance(this.context).isBlocked(unit.adUnitId)) return false;
        return unit.loaded;
    }

    public boolean hasNativeAd() {
        if (this.nativeAdSlots == null) return false;
        for (int i = 0; i < this.nativeAdSlots.size(); ++i) {
            NativeSlot unit = this.nativeAdSlots.get(i);
            if (this.isNativeLoaded(unit)) return true;
        }
        return false;
    }

    public boolean hasNativeAdAt(int position, int index) {
        if (this.nativeAdSlots == null) return false;
        for (int i = 0; i < this.nativeAdSlots.size(); ++i) {
            NativeSlot unit = this.nativeAdSlots.get(i);
            if (unit.groupIndex == position && unit.index == index) {
                if (this.isNativeLoaded(unit)) return true;
            }
        }
        return false;
    }

    /**
     * ready becomes true only after the loaded ad has been bound into the slot's container without
     * an exception, so a true result means getNativeAdView will return a filled container.
     */
    public boolean isNativeLoaded(NativeSlot unit) {
        if(unit == null) return false;

        if(RemoteConfig.getInstance(this.context).isBlocked(unit.adUnitId)) return false;
        return unit.ready;
    }

    //Admob原生Banner
    public boolean hasNativeBannerAd() {
        if (this.nativeBannerSlots == null) return false;
        for (int i = 0; i < this.nativeBannerSlots.size(); ++i) {
            BannerSlot unit = this.nativeBannerSlots.get(i);
            if (this.isNativeBannerLoaded(unit)) return true;
        }
        return false;
    }

    /**
     * A height of WRAP_CONTENT (-2) is treated as 250. Any other height must equal the slot's
     * configured height exactly. For example, calling with -2 matches a slot whose adSlots height
     * is 250, while calling with 200 matches only a slot configured with 200.
     */
    public boolean hasNativeBannerAt(int position, int index, int height) {
        if (this.nativeBannerSlots == null) return false;
        for (int i = 0; i < this.nativeBannerSlots.size(); ++i) {
            BannerSlot unit = this.nativeBannerSlots.get(i);

            if(height == ViewGroup.LayoutParams.WRAP_CONTENT) height = 250;
            if (unit.height == height && unit.groupIndex == position && unit.index == index) {
                if (this.isNativeBannerLoaded(unit)) return true;
            }
        }
        return false;
    }

    private boolean isNativeBannerLoaded(BannerSlot unit) {
        if(unit == null) return false;

        if(RemoteConfig.getInstance(this.context).isBlocked(unit.adUnitId)) return false;
        return unit.loaded;
    }

    //Native Feed Ad
    public boolean hasFeedAdAvailable() {
        // Behaves like hasFeedAd(false): an ad that has already had an impression counts only
        // within cacheWindow of that impression, and an ad whose container is on screen does not
        // count.
        if (this.nativeFeedSlots == null) return false;
        for (int i = 0; i < this.nativeFeedSlots.size(); ++i) {
            NativeSlot unit = this.nativeFeedSlots.get(i);
            if(this.isNativeAdUsable(unit) && this.isFeedAdShowable(unit, false, false)) return true;
        }
        return false;
    }

    /**
     * Passing reUseReady true lets an ad that was shown longer ago than cacheWindow count again,
     * provided it is ready, unclicked and not currently displayed.
     */
    public boolean hasFeedAd(boolean reUseReady) {
        if (this.nativeFeedSlots == null) return false;
        for (int i = 0; i < this.nativeFeedSlots.size(); ++i) {
            NativeSlot unit = this.nativeFeedSlots.get(i);
            if(this.isNativeAdUsable(unit) && this.isFeedAdShowable(unit, reUseReady, false)) return true;
        }
        return false;
    }

    /**
     * This is the positional form of hasFeedAd. openNativeFeedAd uses it with reUseReady false to
     * pick the slot it opens.
     */
    public boolean hasFeedAdAt(int position, int index, boolean reUseReady) {
        if (this.nativeFeedSlots == null) return false;
        for (int i = 0; i < this.nativeFeedSlots.size(); ++i) {
            NativeSlot unit = this.nativeFeedSlots.get(i);

            if (unit.groupIndex == position && unit.index == index) {
                if(this.isNativeAdUsable(unit) && this.isFeedAdShowable(unit, reUseReady, false)) return true;
            }
        }
        return false;
    }

    public boolean isNativeAdUsable(NativeSlot unit) {
        if(unit == null) return false;
        if(RemoteConfig.getInstance(this.context).isBlocked(unit.adUnitId)) return false;
        return unit.ready;
    }

    /**
     * Showable means the ad is ready, has not been clicked, and its container is not on screen
     * unless forClick is set. In addition, it must be unshown, or shown within cacheWindow of its
     * impression, or reUseReady must be set. For example, with cacheWindow 30000, an ad shown 10 s
     * ago qualifies (10000 < 30000) but one shown 45 s ago does not. A clicked ad stays excluded
     * until a new load resets clicked.
     */
    private boolean isFeedAdShowable(NativeSlot unit,  boolean reUseReady, boolean forClick) {
        GameConfig config = RemoteConfig.getInstance(this.context).getConfig();
        return (!unit.clicked &&
                unit.ready &&
                (forClick || unit.container == null || !unit.container.isDisplaying()) &&
                (reUseReady || !unit.shown ||
                        System.currentTimeMillis() - unit.shownTime < config.timingConfig.cacheWindow));
    }

    /**
     * The null check sits in the loop condition, so a null list simply yields false.
     */
    public boolean hasInterstitialAd() {
        for (int i = 0; this.interstitialSlots != null && i < this.interstitialSlots.size(); ++i) {
            InterstitialSlot unit = this.interstitialSlots.get(i);
            if (this.isInterstitialReady(unit)) return true;
        }
        return false;
    }

    /**
     * Returns true if any unit in the group is ready, whatever its index. showInterstitialAt then
     * shows the first such unit in list order.
     */
    public boolean hasInterstitialAt(int position){
        if (this.interstitialSlots == null) return false;
        for (int i = 0; i < this.interstitialSlots.size(); ++i) {
            InterstitialSlot unit = this.interstitialSlots.get(i);
            if (unit.groupIndex == position) {
                if (this.isInterstitialReady(unit)) return true;
            }
        }
        return false;
    }

    public boolean hasInterstitialSlot(int position, int index){
        if (this.interstitialSlots == null) return false;
        for (int i = 0; i < this.interstitialSlots.size(); ++i) {
            InterstitialSlot unit = this.interstitialSlots.get(i);
            if (unit.groupIndex == position && unit.index == index) {
                if (this.isInterstitialReady(unit)) return true;
            }
        }
        return false;
    }

    /**
     * An interstitial is ready only if its ad object exists, its id is not blocked, it has loaded,
     * and it is younger than RemoteConfig.cacheDuration since load. For example, with a cacheDuration
     * of 3600000 it stops being ready one hour after load, and loadInterstitialAd will then
     * request a new one.
     */
    public boolean isInterstitialReady(InterstitialSlot unit) {
        if(unit == null) return false;
        if(unit.interstitialAd == null) return false;

        if(RemoteConfig.getInstance(this.context).isBlocked(unit.adUnitId)) return false;

        return unit.ready && System.currentTimeMillis() - unit.readyTime < RemoteConfig.cacheDuration;
    }

    /**
     * Uses the same list-order scan as showFullNative, so a true result means showFullNative will
     * start the activity for the first ready unit.
     */
    public boolean hasFullNativeAd() {
        for (int i = 0; this.fullNativeSlots != null && i < this.fullNativeSlots.size(); ++i) {
            FullNativeSlot unit = this.fullNativeSlots.get(i);
            if (this.isFullNativeReady(unit)) return true;
        }
        return false;
    }

    public boolean hasFullNativeAt(int position) {
        if (this.fullNativeSlots == null) return false;
        for (int i = 0; i < this.fullNativeSlots.size(); ++i) {
            FullNativeSlot unit = this.fullNativeSlots.get(i);
            if (unit.groupIndex == position) {
                if (this.isFullNativeReady(unit)) return true;
            }
        }
        return false;
    }

    public boolean hasFullNativeSlot(int position, int index) {
        if (this.fullNativeSlots == null) return false;
        for (int i = 0; i < this.fullNativeSlots.size(); ++i) {
            FullNativeSlot unit = this.fullNativeSlots.get(i);
            if (unit.groupIndex == position && unit.index == index) {
                if (this.isFullNativeReady(unit)) return true;
            }
        }
        return false;
    }

    /**
     * loadTime is set when the request starts, not when the ad arrives, so the age is measured
     * from the request. For example, with cacheDuration 3600000, an ad requested at time t and
     * loaded 5 s later stops being ready at t + 3600000.
     */
    public boolean isFullNativeReady(FullNativeSlot unit) {
        if(unit == null) return false;

        if(RemoteConfig.getInstance(this.context).isBlocked(unit.adUnitId)) return false;

        return unit.loaded && System.currentTimeMillis() - unit.loadTime < RemoteConfig.cacheDuration;
    }

    //获得各种广告
    public View getBannerView() {
        // Returns the AdView of the first loaded, unblocked banner. It records that id with
        // RemoteConfig as the shown banner and logs a switch event from the previous current
        // banner id. Every call logs, even when the same view is returned again. Per Android's
        // view rules, the caller must detach the view from any earlier parent before adding it
        // somewhere else.
        for (int i = 0; this.bannerSlots != null && i < this.bannerSlots.size(); ++i) {
            if (this.bannerSlots.get(i).loaded &&
                    !RemoteConfig.getInstance(this.context).isBlocked(this.bannerSlots.get(i).adUnitId)) {
                String adUnitId = this.bannerSlots.get(i).adUnitId;
                String fromAdUnitId = RemoteConfig.getInstance(this.context).getCurrentBannerId();
                RemoteConfig.getInstance(this.context).recordBannerShown(adUnitId);
                RemoteConfig.getInstance(this.context).logEvent("ADSDK_广告位", "获取Banner", adUnitId);
                RemoteConfig.getInstance(this.context).logEvent("ADSDK_广告位", "替换Banner", fromAdUnitId + "=>" + adUnitId);

                return this.bannerSlots.get(i).adView;
            }
        }
        return null;
    }

    public View getBannerViewAt(int position, int index) {
        // Applies the same loaded and blocked test as getBannerView, but only to the slot at
        // (position, index), and returns null if that slot is not usable.
        for (int i = 0; this.bannerSlots != null && i < this.bannerSlots.size(); ++i) {
            BannerSlot unit = this.bannerSlots.get(i);
            if (unit.groupIndex == position && unit.index == index) {
                if (this.bannerSlots.get(i).loaded &&
                        !RemoteConfig.getInstance(this.context).isBlocked(this.bannerSlots.get(i).adUnitId)) {
                    String adUnitId = this.bannerSlots.get(i).adUnitId;
                    String fromAdUnitId = RemoteConfig.getInstance(this.context).getCurrentBannerId();
                    RemoteConfig.getInstance(this.context).recordBannerShown(adUnitId);
                    RemoteConfig.getInstance(this.context).logEvent("ADSDK_广告位", "获取Banner", adUnitId);
                    RemoteConfig.getInstance(this.context).logEvent("ADSDK_广告位", "替换Banner", fromAdUnitId + "=>" + adUnitId);

                    return unit.adView;
                }
            }
        }
        return null;
    }

    public View getNativeAdView() {
        // Returns the container that loadNativeAdSlot filled with the 50-height layout at load
        // time. That container is shared, so repeated calls return the same view.
        if (this.nativeAdSlots == null) return null;
        for (int i = 0; i < this.nativeAdSlots.size(); ++i) {
            NativeSlot unit = this.nativeAdSlots.get(i);
            if(this.isNativeLoaded(unit)) return unit.container;
        }
        return null;
    }

    public View getNativeAdViewAt(int position, int index) {
        if (this.nativeAdSlots == null) return null;
        for (int i = 0; i < this.nativeAdSlots.size(); ++i) {
            NativeSlot unit = this.nativeAdSlots.get(i);
            if (unit.groupIndex == position && unit.index == index) {
                if (this.isNativeLoaded(unit)) return unit.container;
            }
        }
        return null;
    }

    /**
     * The unit must be loaded and not blocked. The returned container is the slot's own, reused on
     * every call.
     */
    public NativeAdContainer getNativeBannerContainer(int position, int index) {
        for (int i = 0; this.nativeBannerSlots != null && i < this.nativeBannerSlots.size(); ++i) {
            BannerSlot unit = this.nativeBannerSlots.get(i);
            if (unit.groupIndex == position && unit.index == index) {
                if (this.isNativeBannerLoaded(unit))
                    return this.buildNativeBannerContainer(unit);
            }
        }
        return null;
    }

    /**
     * The container is created once per slot and then reused. removeAllViews detaches the AdView
     * from it before the AdView is added again, which Android requires because a view can have
     * only one parent.
     */
    private NativeAdContainer buildNativeBannerContainer(BannerSlot unit) {
        if (unit.loaded) {
            if (unit.container == null) {
                unit.container = new NativeAdContainer(this.context);
            }
            unit.container.removeAllViews();
            unit.container.addView(unit.adView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

            RemoteConfig.getInstance(this.context).logEvent("ADSDK_广告位", "getNative", "获取AdMob Banner Native, position = ["
                    + unit.groupIndex + "], index = [" + unit.index + "], height = [" + unit.height + "]");
            return unit.container;
        }
        return null;
    }

    /**
     * The slot must be showable under reUseReady and not blocked. The container is returned with a
     * view matching the requested height and style, and null is returned if re-inflating fails.
     */
    public NativeAdContainer getNativeFeedView(int position, int index,
                                               int height, NativeStyle style, boolean reUseReady) {
        if (this.nativeFeedSlots == null) return null;
        for (int i = 0; i < this.nativeFeedSlots.size(); ++i) {
            NativeSlot unit = this.nativeFeedSlots.get(i);
            if (unit.groupIndex == position && unit.index == index) {
                if(this.isFeedAdShowable(unit, reUseReady, false))
                    if(this.isNativeAdUsable(unit)) {
                        // loadNativeFeedAd resets height to 0 for each new ad, so the first
                        // request with a nonzero height inflates and binds that ad. Later calls
                        // with the same height and style reuse the bound view. For example, height
                        // 80 with StyleNull inflates the 80 layout, a second call with 80 returns
                        // the same container, and a call with 150 re-inflates.
                        if (unit.height != height || unit.style != style) {
                            //重复利用ReuseReady的广告
                            if(this.inflateNativeFeed(unit, height, style))  {
                                unit.height = height;
                                unit.style = style;
                            } else return null;
                        }
                        RemoteConfig.getInstance(this.context).logEvent("ADSDK_广告位", "getNative", "获取AdMob原生广告, position = ["
                                + position + "], index = [" + index + "], height = [" + height + "], style = [" + style + "]");

                        return unit.container;
                    }
            }
        }
        return null;
    }

    //显示各种广告
    public void showInterstitial(String source){
        // Shows at most one ad: the first ready unit in list order. If none is ready, the call
        // does nothing and no listener callback fires.
        if(this.interstitialSlots == null) return;

        for(int i = 0; this.interstitialSlots != null && i < this.interstitialSlots.size(); ++i) {
            InterstitialSlot unit = this.interstitialSlots.get(i);
            if(this.isInterstitialReady(unit)) {
                this.displayInterstitial(unit, source);
                break;
            }
        }
    }

    public void showInterstitialAt(int position, String source){
        if(this.interstitialSlots == null) return;

        for(int i = 0; this.interstitialSlots != null && i < this.interstitialSlots.size(); ++i) {
            InterstitialSlot unit = this.interstitialSlots.get(i);
            if(unit.groupIndex == position && this.isInterstitialReady(unit)) {
                this.displayInterstitial(unit, source);
                break;
            }
        }
    }

    /**
     * The unit must sit at exactly (position, index) and be ready. After refreshSlots, two units
     * can share a position, and the first one in the list wins.
     */
    public void showInterstitialSlot(int position, int index, String source){
        if(this.interstitialSlots == null) return;

        for(int i = 0; this.interstitialSlots != null && i < this.interstitialSlots.size(); ++i) {
            InterstitialSlot unit = this.interstitialSlots.get(i);
            if(unit.groupIndex == position && unit.index == index && this.isInterstitialReady(unit)){
                this.displayInterstitial(unit, source);
                break;
            }
        }
    }

    /**
     * ready is cleared before show(), so a repeated call cannot show the same ad twice. If show()
     * throws, the listener's onAdClosed is raised, as when the ad closes, so the caller sees the
     * failed show as a close.
     */
    private void displayInterstitial(InterstitialSlot unit, String source) {
        GameConfig config = RemoteConfig.getInstance(this.context).getConfig();
        boolean newLoading = false;
        boolean started = false;
        // The loading screen is involved only when textConfig.mode is 1 and this source is listed
        // in placements. LoadingActivity is then started only if showLoadingOverlay returned
        // false.
        if (config.textConfig.mode == 1 && config.textConfig.placements.contains(source)) {
            newLoading = true;
            started = !(LoadingActivity.showLoadingOverlay(this.context));
        }

        try {
            if (newLoading && started)
                this.launchLoadingScreen();

            // shownPlacement is set before show() so that onAdOpened and the click handler label
            // their events with this source.
            this.shownPlacement = source;
            unit.ready = false;
            unit.interstitialAd.show();
        } catch (Exception e) {
            if (this.adListener != null) {
                this.adListener.onAdClosed(AdInstance.INTERSTITIAL, unit.groupIndex);
            }
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because the stored context may not be an Activity, and
     * Android rejects startActivity from a non-Activity context without that flag.
     */
    private void launchLoadingScreen() {
        Intent intent = new Intent(this.context, LoadingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.context.startActivity(intent);
    }

    /**
     * Starts AdmobAdActivity for the first ready full native unit in list order. At most one unit
     * is shown per call.
     */
    public void showFullNative(String source){
        if(this.fullNativeSlots == null) return;

        for(int i = 0; i < this.fullNativeSlots.size(); ++i) {
            FullNativeSlot unit = this.fullNativeSlots.get(i);
            if(this.isFullNativeReady(unit)) {
                this.displayFullNative(unit, source);
                break;
            }
        }
    }

    public void showFullNativeAt(int position, String source){
        if(this.fullNativeSlots == null) return;

        for(int i = 0; i < this.fullNativeSlots.size(); ++i) {
            FullNativeSlot unit = this.fullNativeSlots.get(i);
            if(unit.groupIndex == position && this.isFullNativeReady(unit)) {
                this.displayFullNative(unit, source);
                break;
            }
        }

    }

    public void showFullNativeSlot(int position, int index, String source){
        if(this.fullNativeSlots == null) return;

        for(int i = 0; i < this.fullNativeSlots.size(); ++i) {
            FullNativeSlot unit = this.fullNativeSlots.get(i);
            if(unit.groupIndex == position && unit.index == index && this.isFullNativeReady(unit)) {
                this.displayFullNative(unit, source);
                break;
            }
        }
    }

    /**
     * Clears loaded before the activity starts, so a second show call cannot pick the same ad. The
     * slot loads again when onAdImpression fires, or when a later load call finds loaded false.
     * Any exception, including one from startActivity, is swallowed and no listener callback is
     * raised.
     */
    public void displayFullNative(FullNativeSlot unit, String source) {
        try {
            GameConfig config = RemoteConfig.getInstance(this.context).getConfig();
            boolean newLoading = false;
            boolean started = false;
            if (config.textConfig.mode == 1 && config.textConfig.placements.contains(source)) {
                newLoading = true;
                started = !(LoadingActivity.showLoadingOverlay(this.context));
            }

            if (newLoading && started)
                this.launchLoadingScreen();

            unit.loaded = false;
            unit.showPlacement = source;

            // The ad reaches AdmobAdActivity through these static fields, which are set just
            // before the activity starts along with the unit id, group and index. A later show
            // overwrites them.
            AdmobAdActivity.admobNativeAd = unit.nativeAd;
            AdmobAdActivity.adPlaceName = unit.adUnitId;
            AdmobAdActivity.adPlacement = unit.groupIndex;
            AdmobAdActivity.adPlacementValue = unit.index;

            Intent intent = new Intent(this.context, AdmobAdActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.context.startActivity(intent);
        } catch (Exception e) {}
    }

    /**
     * Opens the first feed slot that is showable with reUseReady false and not blocked in the
     * full-screen activity. ready is cleared first, so that ad is not offered again in a feed and
     * the next loadNativeFeedAd call will request a new one.
     */
    public void openNativeFeedAd() {
        for(int i = 0; this.nativeFeedSlots != null && i < this.nativeFeedSlots.size(); ++i) {
            NativeSlot unit = this.nativeFeedSlots.get(i);
            if(!this.hasFeedAdAt(unit.groupIndex, unit.index, false)) continue;

            unit.ready = false;
            AdmobAdActivity.admobNativeAd = unit.nativeAd;
            AdmobAdActivity.adPlaceName = unit.adUnitId;
            AdmobAdActivity.adPlacement = unit.groupIndex;
            AdmobAdActivity.adPlacementValue = unit.index;

            Intent intent = new Intent(this.context, AdmobAdActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.context.startActivity(intent);
            break;
        }
    }

    //激励视频广告
    public void loadRewarded() {
        // start is taken once here and passed unchanged through every delayed rerun that
        // getRetryDelay causes.
        final long start = System.currentTimeMillis();
        this.loadRewardedAd(this.rewardedSlot, start);
    }

    /**
     * Each attempt takes the next id in the rotation: currentIndex keeps the counter used,
     * nextIndex moves on, and the id is chosen modulo the list size. For example, with ids [a, b,
     * c], nextIndex 0 loads a, a failure retries with b, then c. nextIndex then equals 3, and 3 %
     * 3 picks a again.
     */
    public void loadRewardedAd(final RewardedSlot slot, final long start) {
        if (slot.loaded) return;
        if (slot.loading) return;
        if (!rewardedEnabled) return;

        long millis = RemoteConfig.getInstance(this.context).getRetryDelay(
                slot.index, AdInstance.REWARDED, slot.adUnitId, start);
        if (millis > 0) {
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadRewardedAd(slot, start);
                }
            }, millis);
            return;
        }

        // With no ids, nothing loads and no retry is scheduled. An empty id ends this attempt
        // after nextIndex has already advanced, again without a retry.
        if (slot.adUnitIds.size() == 0) return;

        slot.currentIndex = slot.nextIndex;
        slot.adUnitId = slot.adUnitIds.get((slot.nextIndex++) % slot.adUnitIds.size());
        if (TextUtils.isEmpty(slot.adUnitId)) return;

        slot.loading = true;

        // The RewardedVideoAd instance and its listener are created once per slot and reused for
        // every load. The listener reads slot fields when it fires, so it always sees the slot's
        // current id and flags.
        if (slot.rewardedAd == null) {
            slot.rewardedAd = MobileAds.getRewardedVideoAdInstance(context);
            slot.rewardedAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                @Override
                public void onRewardedVideoAdLoaded() {
                    slot.loaded = true;
                    // rewarded is cleared on each load and set by onRewarded. Closing without it
                    // calls rewardCallback.onNotRewarded.
                    slot.rewarded = false;
                    slot.retryCount = 0;
                    slot.loading = false;
                    // nextIndex goes back to 0, so once this ad is used, the next load starts the
                    // rotation from the first id again.
                    slot.nextIndex = 0;

                    if (adListener != null) {
                        adListener.onAdLoaded(AdInstance.REWARDED, slot.index);
                        adListener.onAdUnitLoaded(AdInstance.REWARDED, slot.adUnitId);
                    }

                    RemoteConfig.getInstance(context).logEvent("ADSDK_广告位_加载成功", "ADMOB_VIDEO", slot.adUnitId);
                }

                @Override
                public void onRewardedVideoAdOpened() {
                    if (adListener != null) {
                        adListener.onAdShown(AdInstance.REWARDED, slot.index, lastRewardLabel);
                    }

                    RemoteConfig.getInstance(context).logEvent("ADSDK_广告位_显示", "ADMOB_VIDEO", slot.adUnitId);
                    RemoteConfig.getInstance(context).logEvent("ADSDK_广告位", slot.adUnitId, "显示_VIDEO");
                    RemoteConfig.getInstance(context).logEvent("ADSDK_广告位_VIDEO", "显示_" + lastRewardLabel, slot.adUnitId);
                }

                @Override
                public void onRewardedVideoStarted() {

                }

                @Override
                public void onRewardedVideoAdClosed() {
                    // Closing clears loaded and loading and posts a fresh load for the next show.
                    slot.loaded = false;
                    slot.loading = false;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            loadRewardedAd(slot, 0);
                        }
                    });

                    if (adListener != null) {
                        adListener.onAdClosed(AdInstance.REWARDED, slot.index);
                    }

                    if (!slot.rewarded && rewardCallback != null) {
                        rewardCallback.onNotRewarded();
                    }
                }

                @Override
                public void onRewarded(RewardItem rewardItem) {
                    slot.rewarded = true;

                    if (rewardCallback != null) {
                        rewardCallback.onRewarded();
                    }
                }

                @Override
                public void onRewardedVideoAdLeftApplication() {
                    RemoteConfig.getInstance(context).logEvent("ADSDK_广告位_点击", "ADMOB_VIDEO", slot.adUnitId);

                    if (adListener != null) {
                        adListener.onAdClicked(AdInstance.REWARDED, slot.index);
                    }
                }

                @Override
                public void onRewardedVideoAdFailedToLoad(int i) {
                    slot.loaded = false;
                    slot.loading = false;

                    if (adListener != null) {
                        adListener.onAdError(AdInstance.REWARDED, slot.index, describeLoadError(i));
                        adListener.onAdUnitError(AdInstance.REWARDED, slot.adUnitId, describeLoadError(i));
                    }

                    // Failure clears loaded and loading first, so the retry message can pass the
                    // early returns in loadRewardedAd.
                    scheduleRewardedRetry(slot);
                }

                @Override
                public void onRewardedVideoCompleted() {

                }
            });
        }

        AdRequest.Builder builder = new AdRequest.Builder();
        // A fresh request is built for each load. The test device ids are added every time, so a
        // change in RemoteConfig's list takes effect on the next load.
        for (String deviceId : RemoteConfig.getTestDevices(ScanFlags.ADMOB)) {
            builder.addTestDevice(deviceId);
        }

        AdRequest request = builder.build();
        RemoteConfig.getInstance(this.context).logEvent("ADSDK_广告位_请求", "ADMOB_VIDEO", slot.adUnitId);
        slot.rewardedAd.loadAd(slot.adUnitId, request);

        if (adListener != null) {
            adListener.onAdRequested(AdInstance.REWARDED, slot.adUnitId);
        }
    }

    //Admob Banner管理
    public void loadAllBanners() {
        // Each slot gets its own start time, taken just before its load call.
        for (int i = 0; this.bannerSlots != null && i < this.bannerSlots.size(); ++i) {
            final long start = System.currentTimeMillis();
            this.loadBannerAd(this.bannerSlots.get(i), start);
        }
    }

    /**
     * Skips slots that have no id, are already loaded or in flight, or when banners are disabled.
     * A positive delay from RemoteConfig reruns this method later with the same start instead of
     * loading now, and the rerun checks every condition again.
     */
    public void loadBannerAd(final BannerSlot slot, final long start) {
        if (TextUtils.isEmpty(slot.adUnitId)) return;
        if (slot.loaded) return;
        if (slot.loading) return;
        if (!bannerEnabled) return;

        long millis = RemoteConfig.getInstance(this.context).getRetryDelay(
                slot.groupIndex, AdInstance.BANNER, slot.adUnitId, start);
        if (millis > 0) {
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadBannerAd(slot, start);
                }
            }, millis);
            return;
        }

        slot.loading = true;
        slot.loadTime = System.currentTimeMillis();

        // The AdView is created once per slot with a full-width, 50 dp size. Later loads call
        // loadAd on the same view, which may already be on screen.
        if (slot.adView == null) {
            slot.adView = new AdView(this.context);
            slot.adView.setAdUnitId(slot.adUnitId);

            //默认是适应屏幕宽度
            slot.adView.setAdSize(new AdSize(AdSize.FULL_WIDTH, 50));
            slot.adView.setAdListener(new AdListener() {
                @Override
                public void onAdLeftApplication() {
                    RemoteConfig.getInstance(context).logEvent("ADSDK_广告位_点击", "ADMOB_BANNER", slot.adUnitId);

                    if (adListener != null) {
                        adListener.onAdClicked(AdInstance.BANNER, 0);
                    }
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    RemoteConfig.getInstance(context).setLoadState(slot.adUnitId, false);

                    slot.loading = false;
                    GameConfig config = RemoteConfig.getInstance(context).getConfig();
                    // With bannerReloadMode 1, a failed reload leaves loaded true, so the last
                    // good banner stays available to has and get calls. Any other value makes the
                    // slot unavailable until a reload succeeds.
                    if (config.timingConfig.bannerReloadMode != 1) {
                        slot.loaded = false;
                    }

                    if (adListener != null) {
                        adListener.onAdError(AdInstance.BANNER, 0, describeLoadError(errorCode));
                        adListener.onAdUnitError(AdInstance.BANNER, slot.adUnitId, describeLoadError(errorCode));
                    }

                    // The banner is rotated only when this view is on screen and RemoteConfig has
                    // another banner to switch to.
                    if (slot.adView.isShown()) {
                        if (RemoteConfig.getInstance(context).hasAlternateBanner()) {
                            RemoteConfig.getInstance(context).logEvent("ADSDK_广告位", "Banner刷新失败", "准备切换新的");
                            RemoteConfig.getInstance(context).rotateBanner();
                        } else {
                            RemoteConfig.getInstance(context).logEvent("ADSDK_广告位", "Banner刷新失败", "没有可用的Banner，不切换");
                        }
                    }

                    scheduleBannerRetry(slot);
                }

                @Override
                public void onAdLoaded() {
                    // Loaded state is reported to RemoteConfig per id, and retryCount goes back to
                    // 0, so retry counting starts over after the next failure.
                    RemoteConfig.getInstance(context).setLoadState(slot.adUnitId, true);

                    slot.loaded = true;
                    slot.loading = false;
                    slot.retryCount = 0;

                    if (adListener != null) {
                        adListener.onAdLoaded(AdInstance.BANNER, 0);
                        adListener.onAdUnitLoaded(AdInstance.BANNER, slot.adUnitId);
                    }

                    RemoteConfig.getInstance(context).logEvent("ADSDK_广告位_加载成功", "ADMOB_BANNER", slot.adUnitId);
                }

                @Override
                public void onAdOpened() {
                    if (adListener != null) {
                        // The SDK's opened event is passed on to the listener as an impression.
                        // Banner callbacks always report position 0, whatever the slot's group.
                        adListener.onAdImpression(AdInstance.BANNER, 0);
                    }
                }
            });
        }

        AdRequest.Builder builder = new AdRequest.Builder();
        for (String deviceId : RemoteConfig.getTestDevices(ScanFlags.ADMOB)) {
            builder.addTestDevice(deviceId);
        }
        AdRequest request = builder.build();
        slot.adView.loadAd(request);

        RemoteConfig.getInstance(this.context).logEvent("ADSDK_广告位_请求", "ADMOB_BANNER", slot.adUnitId);
        if (adListener != null) {
            adListener.onAdRequested(AdInstance.BANNER, slot.adUnitId);
        }
    }

    //Admob Native Banner管理
    public void loadAllBannerNatives() {
        for (int i = 0; this.nativeBannerSlots != null && i < this.nativeBannerSlots.size(); ++i) {
            final long start = System.currentTimeMillis();
            this.loadBannerNativeAd(this.nativeBannerSlots.get(i), start);
        }
    }

    /**
     * Loads every native banner slot in the given group. Slots of other groups are left alone, and
     * each matching slot gets its own start time.
     */
    public void loadBannerNativesByGroup(int groupId) {
        for (int i = 0; this.nativeBannerSlots != null && i < this.nativeBannerSlots.size(); ++i) {
            BannerSlot unit = this.nativeBannerSlots.get(i);
            if (unit.groupIndex == groupId) {
                final long start = System.currentTimeMillis();
                this.loadBannerNativeAd(unit, start);
            }
        }
    }

    /**
     * Works like loadBannerAd, except that the size comes from the configured width and height,
     * and a failure always clears loaded, whatever bannerReloadMode says.
     */
    public void loadBannerNativeAd(final BannerSlot slot, final long start) {
        if (TextUtils.isEmpty(slot.adUnitId)) return;
        if (slot.loaded) return;
        if (slot.loading) return;
        if (!bannerNativeEnabled) return;

        long millis = RemoteConfig.getInstance(this.context).getRetryDelay(
                slot.groupIndex, AdInstance.BANNER_NATIVE, slot.adUnitId, start);
        if (millis > 0) {
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadBannerNativeAd(slot, start);
                }
            }, millis);
            return;
        }

        slot.loading = true;
        slot.loadTime = System.currentTimeMillis();

        if (slot.adView == null) {
            slot.adView = new AdView(this.context);
            slot.adView.setAdUnitId(slot.adUnitId);
            // AdSize takes the configured width and height in dp. These are fixed when the AdView
            // is first created, so a later change in the config does not resize an existing view.
            slot.adView.setAdSize(new AdSize(slot.width, slot.height));
            slot.adView.setAdListener(new AdListener() {
                @Override
                public void onAdLeftApplication() {
                    RemoteConfig.getInstance(context).logEvent("ADSDK_广告位_点击", "ADMOB_BANNER_NATIVE", slot.adUnitId);

                    if (adListener != null) {
                        adListener.onAdClicked(AdInstance.BANNER_NATIVE, 0);
                    }
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    RemoteConfig.getInstance(context).setLoadState(slot.adUnitId, false);

                    slot.loading = false;
                    RemoteConfig.getInstance(context).getConfig();
                    slot.loaded = false;

                    if (adListener != null) {
                        adListener.onAdError (AdInstance.BANNER_NATIVE, 0, describeLoadError(errorCode));
                        adListener.onAdUnitError(AdInstance.BANNER_NATIVE, slot.adUnitId, describeLoadError(errorCode));
                    }

                    scheduleBannerNativeRetry(slot);
                }

                @Override
                public void onAdLoaded() {
                    RemoteConfig.getInstance(context).setLoadState(slot.adUnitId, true);

                    slot.loaded = true;
                    slot.loading = false;
                    slot.retryCount = 0;

                    if (adListener != null) {
                        adListener.onAdLoaded(AdInstance.BANNER_NATIVE, 0);
                        adListener.onAdUnitLoaded(AdInstance.BANNER_NATIVE, slot.adUnitId);
                    }

                    RemoteConfig.getInstance(context).logEvent("ADSDK_广告位_加载成功", "ADMOB_BANNER_NATIVE", slot.adUnitId);
                }

                @Override
                public void onAdOpened() {
                    if (adListener != null) {
                        adListener.onAdImpression(AdInstance.BANNER_NATIVE, 0);
                    }
                }
            });
        }

        AdRequest.Builder builder = new AdRequest.Builder();
        for (String deviceId : RemoteConfig.getTestDevices(ScanFlags.ADMOB)) {
            builder.addTestDevice(deviceId);
        }
        AdRequest request = builder.build();
        slot.adView.loadAd(request);

        RemoteConfig.getInstance(this.context).logEvent("ADSDK_广告位_请求", "ADMOB_BANNER_NATIVE", slot.adUnitId);
        if (adListener != null) {
            adListener.onAdRequested (AdInstance.BANNER_NATIVE, slot.adUnitId);
        }
    }

    //Admob Native管理
    public void loadAllNativeAds() {
        for (int i = 0; this.nativeAdSlots != null && i < this.nativeAdSlots.size(); ++i) {
            final long start = System.currentTimeMillis();
            this.loadNativeAdSlot(this.nativeAdSlots.get(i), start);
        }
    }

    /**
     * Skipped while ready. A request in flight for less than 60000 ms blocks a new one, but after
     * that a new request may start even though the old one has not answered. For example, a
     * request at t blocks a call at t + 30 s, but a call at t + 61 s loads again, and either
     * answer may then update the slot.
     */
    public void loadNativeAdSlot(final NativeSlot slot, final long start) {
        if (slot == null) return;

        if (TextUtils.isEmpty(slot.adUnitId)) return;
        if (slot.ready) return;
        if (slot.loading && System.currentTimeMillis() - slot.loadTime < 60000) return;
        if (!nativeEnabled) return;

        long millis = RemoteConfig.getInstance(this.context).getRetryDelay(
                slot.groupIndex, AdInstance.NATIVE_SLOT, slot.adUnitId, start);
        if (millis > 0) {
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadNativeAdSlot(slot, start);
                }
            }, millis);
            return;
        }

        // shown, ready and clicked are reset before the request, so this slot counts as
        // unavailable from now until the new ad has been bound.
        slot.loading = true;
        slot.shown = false;
        slot.ready = false;
        slot.loadTime = System.currentTimeMillis();
        slot.clicked = false;

        AdLoader.Builder builder = new AdLoader.Builder(this.context, slot.adUnitId);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                RemoteConfig.getInstance(context).setLoadState(slot.adUnitId, true);

                // The new ad is bound at once into the 50-height layout with StyleNull, so the
                // container that getNativeAdView returns is filled as soon as ready is true.
                UnifiedNativeAdView view = null;
                view = (UnifiedNativeAdView) LayoutInflater.from(context).
                        inflate(R.layout.adsplugin_native_50_ad_layout_admob, null);

                // ready is set before binding and cleared again if bindNativeAdView throws, for
                // example for an ad without video that has no images. The catch logs the stack and
                // schedules no retry, so the slot stays unready until another load call.
                slot.ready = true;
                slot.loading = false;
                slot.nativeAd = nativeAd;

                slot.retryCount = 0;
                slot.adView = view;

                try {
                    bindNativeAdView(slot, view, slot.groupIndex, 50, NativeStyle.StyleNull);
                    RemoteConfig.getInstance(context).logEvent("ADSDK_广告位_加载成功", "ADMOB_NATIVE", slot.adUnitId);
                    slot.ready = true;
                    slot.loading = false;

                    if (adListener != null) {
                        adListener.onAdLoaded(AdInstance.NATIVE_SLOT, slot.groupIndex);
                        adListener.onAdUnitLoaded(AdInstance.NATIVE_SLOT, slot.adUnitId);
                    }
                } catch (Exception ex) {
                    StackTraceElement[] stackTrace = ex.getStackTrace();
                    if (stackTrace != null) {
                        for (StackTraceElement trace : stackTrace) {
                            RemoteConfig.getInstance(context).logDebug(trace.toString());
                        }
                    }
                    slot.ready = false;
                }
            }
        });

        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        builder.withNativeAdOptions(new NativeAdOptions.Builder()
                .setImageOrientation(NativeAdOptions.ORIENTATION_LANDSCAPE)
                .setAdChoicesPlacement(RemoteConfig.adChoicesPlacement)
                .setVideoOptions(videoOptions)
                .build());

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdImpression() {
                super.onAdImpression();

                if (adListener != null) {
                    adListener.onAdImpression(AdInstance.NATIVE_SLOT, slot.groupIndex);
                }
                // Only the shown flag is set here. Native slots keep no shownTime, and nothing in
                // the native availability checks reads shown.
                slot.shown = true;
                RemoteConfig.getInstance(context).logEvent("ADSDK_广告位_显示", "ADMOB_NATIVE", slot.adUnitId);
                RemoteConfig.getInstance(context).logEvent("ADSDK_广告位", slot.adUnitId, "显示_NATIVE");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();

                // The SDK's opened event counts as the click. It marks the slot as clicked and is
                // reported to the listener as a click.
                slot.clicked = true;
                RemoteConfig.getInstance(context).logEvent("ADSDK_广告位_点击", "ADMOB_NATIVE", slot.adUnitId);
                if (adListener != null) {
                    adListener.onAdClicked(AdInstance.NATIVE_SLOT, slot.groupIndex);
                }
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                RemoteConfig.getInstance(context).setLoadState(slot.adUnitId, false);

                slot.ready = false;
                slot.loading = false;

                if (adListener != null) {
                    adListener.onAdError(AdInstance.NATIVE_SLOT, slot.groupIndex, describeLoadError(errorCode));
                    adListener.onAdUnitError(AdInstance.NATIVE_SLOT, slot.adUnitId, describeLoadError(errorCode));
                }

                scheduleNativeSlotRetry(slot);
            }
        }).build();

        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        for (String deviceId : RemoteConfig.getTestDevices(ScanFlags.ADMOB)) {
            requestBuilder.addTestDevice(deviceId);
        }
        AdRequest request = requestBuilder.build();
        adLoader.loadAd(request);

        RemoteConfig.getInstance(this.context).logEvent("ADSDK_广告位_请求", "ADMOB_NATIVE", slot.adUnitId);
        if (adListener != null) {
            adListener.onAdRequested(AdInstance.NATIVE_SLOT, slot.adUnitId);
        }
    }

    //Admob Native Feed管理
    public void loadAllFeedAds() {
        for (int i = 0; this.nativeFeedSlots != null && i < this.nativeFeedSlots.size(); ++i) {
            final long start = System.currentTimeMillis();
            loadNativeFeedAd(this.nativeFeedSlots.get(i), start);
        }
    }

    public void loadFeedAdsByGroup(int groupId) {
        for (int i = 0; this.nativeFeedSlots != null && i < this.nativeFeedSlots.size(); ++i) {
            NativeSlot unit = this.nativeFeedSlots.get(i);
            if (unit.groupIndex == groupId) {
                final long start = System.currentTimeMillis();
                loadNativeFeedAd(unit, start);
            }
        }
    }

    public void loadNativeFeedAd(final NativeSlot slot, final long start) {
        if (slot == null) return;
        if (TextUtils.isEmpty(slot.adUnitId)) return;
        // A feed slot reloads only when its current ad is not showable under the default rules:
        // not ready, clicked, currently on screen, or shown longer ago than cacheWindow. An
        // unshown ready ad keeps the slot from reloading.
        if (this.isFeedAdShowable(slot, false, false)) return;
        if (slot.loading && System.currentTimeMillis() - slot.loadTime < 60000) return;
        if (!nativeFeedEnabled) return;

        long millis = RemoteConfig.getInstance(this.context).getRetryDelay(
                slot.groupIndex, AdInstance.NATIVE_FEED, slot.adUnitId, start);
        if (millis > 0) {
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadNativeFeedAd(slot, start);
                }
            }, millis);

            return;
        }

        // Unlike loadNativeAdSlot, ready, shown and clicked are not reset here, so the previous ad
        // stays usable while the new one loads.
        slot.loading = true;
        slot.loadTime = System.currentTimeMillis();

        AdLoader.Builder builder = new AdLoader.Builder(this.context, slot.adUnitId);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                //有可能广告已经被刷新掉了
                if(nativeFeedSlots.indexOf(slot) == -1) {
                    nativeFeedSlots.add(slot);
                }
                // New-user tracking covers the first two newUserNativeConfig entries only, and only
                // those whose adType is 5 and whose group and index match this unit. Each flag is
                // written once with commit. After that no further event is logged for it.
                if (RemoteConfig.getInstance(context).isNewUser()) {
                    ArrayList<GameConfig.SectionConfig.SectionEntry> entries = RemoteConfig.getInstance(context).getConfig().newUserNativeConfig.entries;
                    if (entries != null && entries.size() > 1) {
                        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                        boolean got1 = prefs.getBoolean("NewUser_Get_Ad1_NATIVE", false);
                        GameConfig.SectionConfig.SectionEntry entry1 = entries.get(0);
                        if (entry1.adType == 5 && entry1.groupIndex == slot.groupIndex && entry1.unitIndex == slot.index && !got1) {
                            RemoteConfig.getInstance(context).logEvent("NewUser_Get_Ad1_NATIVE", "ADMOB_NATIVE", slot.adUnitId);
                            prefs.edit().putBoolean("NewUser_Get_Ad1_NATIVE", true).commit();
                        }

                        boolean got2 = prefs.getBoolean("NewUser_Get_Ad2_NATIVE", false);
                        GameConfig.SectionConfig.SectionEntry entry2 = entries.get(1);
                        if (entry2.adType == 5 && entry2.groupIndex == slot.groupIndex && entry2.unitIndex == slot.index && !got2) {
                            RemoteConfig.getInstance(context).logEvent("NewUser_Get_Ad2_NATIVE", "ADMOB_NATIVE", slot.adUnitId);
                            prefs.edit().putBoolean("NewUser_Get_Ad2_NATIVE", true).commit();
                        }
                    }
                }

                RemoteConfig.getInstance(context).setLoadState(slot.adUnitId, true);

                slot.ready = true;
                slot.loading = false;
                slot.nativeAd = nativeAd;
                slot.clicked = false;
                slot.shown = false;
                slot.retryCount = 0;
                // Resetting height to 0 makes the next getNativeFeedView call with a nonzero
                // height inflate and bind this new ad. Until then the container still holds the
                // view bound to the previous ad.
                slot.height = 0;

                try {
                    RemoteConfig.getInstance(context).logEvent("ADSDK_广告位_加载成功", "ADMOB_NATIVE", slot.adUnitId);
                    slot.ready = true;
                    slot.loading = false;

                    if (adListener != null) {
                        adListener.onAdLoaded(AdInstance.NATIVE_FEED, slot.groupIndex);
                        adListener.onAdUnitLoaded(AdInstance.NATIVE_FEED, slot.adUnitId);
                    }
                } catch (Exception ex) {
                }
            }
        });

        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        builder.withNativeAdOptions(new NativeAdOptions.Builder()
                .setImageOrientation(NativeAdOptions.ORIENTATION_LANDSCAPE)
                .setAdChoicesPlacement(RemoteConfig.adChoicesPlacement)
                .setVideoOptions(videoOptions)
                .build());

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdImpression() {
                super.onAdImpression();

                if (adListener != null) {
                    adListener.onAdImpression(AdInstance.NATIVE_FEED, slot.groupIndex);
                }

                slot.shown = true;
                slot.shownTime = System.currentTimeMillis();

                RemoteConfig.getInstance(context).logEvent("ADSDK_广告位_显示", "ADMOB_NATIVE", slot.adUnitId);
                RemoteConfig.getInstance(context).logEvent("ADSDK_广告位", slot.adUnitId, "显示_NATIVE");

                // shown and shownTime were just set, so this reload goes ahead only if
                // isFeedAdShowable is already false, for example because the container reports it
                // is displaying. Otherwise the early return leaves the current ad in place.
                loadNativeFeedAd(slot, 0);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();

                slot.clicked = true;
                RemoteConfig.getInstance(context).logEvent("ADSDK_广告位_点击", "ADMOB_NATIVE", slot.adUnitId);
                if (adListener != null) {
                    adListener.onAdClicked(AdInstance.NATIVE_FEED, slot.groupIndex);
                }
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A failure also sets the matching new-user flags but logs no event. A failed
                // first load therefore uses up that entry, and a later success for the same unit
                // logs nothing.
                if (RemoteConfig.getInstance(context).isNewUser()) {
                    ArrayList<GameConfig.SectionConfig.SectionEntry> entries =
                            RemoteConfig.getInstance(context).getConfig().newUserNativeConfig.entries;
                    if (entries != null && entries.size() > 1) {
                        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                        boolean got1 = prefs.getBoolean("NewUser_Get_Ad1_NATIVE", false);
                        GameConfig.SectionConfig.SectionEntry entry1 = entries.get(0);
                        if (entry1.adType == 5 && entry1.groupIndex == slot.groupIndex && entry1.unitIndex == slot.index && !got1) {
                            prefs.edit().putBoolean("NewUser_Get_Ad1_NATIVE", true).commit();
                        }

                        boolean got2 = prefs.getBoolean("NewUser_Get_Ad2_NATIVE", false);
                        GameConfig.SectionConfig.SectionEntry entry2 = entries.get(1);
                        if (entry2.adType == 5 && entry2.groupIndex == slot.groupIndex && entry2.unitIndex == slot.index && !got2) {
                            prefs.edit().putBoolean("NewUser_Get_Ad2_NATIVE", true).commit();
                        }
                    }
                }

                RemoteConfig.getInstance(context).setLoadState(slot.adUnitId, false);

                // Only loading is cleared. ready and the earlier ad are left as they were, so a
                // still valid previous ad stays showable after a failed refresh.
                slot.loading = false;

                if (adListener != null) {
                    adListener.onAdError(AdInstance.NATIVE_FEED, slot.groupIndex, describeLoadError(errorCode));
                    adListener.onAdUnitError(AdInstance.NATIVE_FEED, slot.adUnitId, describeLoadError(errorCode));
                }

                scheduleNativeFeedRetry(slot);
            }
        }).build();

        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        for (String deviceId : RemoteConfig.getTestDevices(ScanFlags.ADMOB)) {
            requestBuilder.addTestDevice(deviceId);
        }
        AdRequest request = requestBuilder.build();
        adLoader.loadAd(request);

        RemoteConfig.getInstance(this.context).logEvent("ADSDK_广告位_请求", "ADMOB_NATIVE", slot.adUnitId);
        if (adListener != null) {
            adListener.onAdRequested(AdInstance.NATIVE_FEED, slot.adUnitId);
        }
    }

    /**
     * StyleNull chooses the layout by height. The game styles and StyleForTranslate choose by
     * style, and any other style keeps the match-parent layout. For example, StyleNull with 150
     * uses the 150 layout, StyleNull with 120 or WRAP_CONTENT uses match-parent, and Style2 uses
     * its own layout while bindNativeAdView applies the height to the container.
     */
    private boolean inflateNativeFeed(NativeSlot slot, int height, NativeStyle style) {
        if(slot.nativeAd == null) return false;

        int resid = R.layout.adsplugin_native_match_parent_ad_layout_admob;
        if(style == NativeStyle.StyleNull) {
            switch(height) {
                case 50: resid = R.layout.adsplugin_native_50_ad_layout_admob; break;
                case 80: resid = R.layout.adsplugin_native_80_ad_layout_admob; break;
                case 150: resid = R.layout.adsplugin_native_150_ad_layout_admob; break;
                case 180: resid = R.layout.adsplugin_native_180_ad_layout_admob; break;
                case 250: resid = R.layout.adsplugin_native_250_ad_layout_admob; break;
                case 300: resid = R.layout.adsplugin_native_300_ad_layout_admob; break;
                case ViewGroup.LayoutParams.WRAP_CONTENT:
                default:
                    resid = R.layout.adsplugin_native_match_parent_ad_layout_admob; break;
            }
        } else {
            switch(style) {
                case Style1: resid = R.layout.adsplugin_native_for_game_1_admob_layout; break;
                case Style2: resid = R.layout.adsplugin_native_for_game_2_admob_layout; break;
                case Style3: resid = R.layout.adsplugin_native_for_game_3_admob_layout; break;
                case Style4: resid = R.layout.adsplugin_native_for_game_4_admob_layout; break;
                case StyleForTranslate: resid = R.layout.adsplugin_native_80_ad_layout_admob_for_translate; break;
                default: break;
            }
        }

        UnifiedNativeAdView view = (UnifiedNativeAdView) LayoutInflater.from(context).
                inflate(resid, null);

        try {
            bindNativeAdView(slot, view, slot.groupIndex, height, style);
        } catch(Exception ex) {
            StackTraceElement[] stackTrace = ex.getStackTrace();
            if(stackTrace != null) {
                for(StackTraceElement trace: stackTrace) {
                    RemoteConfig.getInstance(context).logDebug(trace.toString());
                }
            }
            // Clears ready so the slot can be loaded again. adView keeps the previous view. If the
            // exception came after the container was emptied, the container is left empty.
            slot.ready = false;
            return false;
        }

        slot.adView = view;
        return true;
    }

    /**
     * Looks up the asset views by id, registers them with the ad view in a random share of binds,
     * and fills in the image or video, the text and the icon. It then applies the group's colours,
     * attaches the ad, and places the view in the slot's reused container. It throws if the ad has
     * no video and no images while the layout has a main image, or if the inflated view is not
     * visible.
     */
    private void bindNativeAdView(NativeSlot slot, UnifiedNativeAdView view, int group,
                                  int height, NativeStyle style) throws Exception {

        GameConfig config = RemoteConfig.getInstance(this.context).getConfig();

        TextView headlineView = (TextView) view.findViewById(R.id.ads_plugin_native_ad_title);
        TextView bodyView = (TextView) view.findViewById(R.id.ads_plugin_native_ad_body);
        MediaView mediaView = (MediaView) view.findViewById(R.id.ads_plugin_native_ad_media);
        ImageView mainImageView = (ImageView) view.findViewById(R.id.ads_plugin_native_main_image);
        TextView callToActionView = (TextView) view.findViewById(R.id.ads_plugin_native_ad_call_to_action);
        ImageView iconView = (ImageView) view.findViewById(R.id.ads_plugin_native_ad_icon);
        View unitView = view.findViewById(R.id.ads_plugin_native_ad_unit);

        VideoController videoController = slot.nativeAd.getVideoController();

        Random random = new Random();
        // For example, with mediaChance 30, nextInt(100) gives 0 to 99, so about 30 in 100 binds
        // register the title, body, media or image, icon and call-to-action views with the ad
        // view. The other binds register only what the media checks below add.
        if (random.nextInt(100) < config.timingConfig.mediaChance) {
            view.setCallToActionView(callToActionView);
            if (mediaView != null)
                view.setMediaView(mediaView);
            else if (mainImageView != null)
                view.setImageView(mainImageView);
            view.setHeadlineView(headlineView);
            view.setBodyView(bodyView);
            if (iconView != null)
                view.setIconView(iconView);
        }

        // Without video, the main image shows the first image, and an empty image list aborts the
        // bind. With video, the media view is registered and the main image, if present, still
        // gets the first image. Layouts without a main image and without video skip both branches.
        if (!videoController.hasVideoContent() && mainImageView != null) {
            if (mediaView != null)
                view.setMediaView(mediaView);

            List<NativeAd.Image> images = slot.nativeAd.getImages();
            if (images.size() > 0)
                mainImageView.setImageDrawable(images.get(0).getDrawable());
            else
                throw new Exception("Native Ad No Images");
        } else if (videoController.hasVideoContent() && mediaView != null) {
            view.setMediaView(mediaView);

            if (mainImageView != null) {
                List<NativeAd.Image> images = slot.nativeAd.getImages();
                if (images.size() > 0)
                    mainImageView.setImageDrawable(images.get(0).getDrawable());
            }
        }

        if (headlineView != null) {
            headlineView.setText(slot.nativeAd.getHeadline());
        }
        if (bodyView != null) {
            bodyView.setText(slot.nativeAd.getBody());
            if (bodyView instanceof MarqueeTextView) {
                MarqueeTextView marqueeTextView = (MarqueeTextView) bodyView;
                marqueeTextView.startMarquee(); // Make the textview scroll automatically
            }
        }
        if (callToActionView != null) {
            callToActionView.setText(slot.nativeAd.getCallToAction());
        }
        if (iconView != null && slot.nativeAd.getIcon() != null) {
            iconView.setImageDrawable(slot.nativeAd.getIcon().getDrawable());
        }

        // Colours are indexed by group number. A group at or beyond the length of an array keeps
        // the layout's colours, and text keeps its layout colour when no text colour applies.
        if (RemoteConfig.backgroundColors != null && group < RemoteConfig.backgroundColors.length) {
            unitView.setBackgroundColor(RemoteConfig.backgroundColors[group]);
        }

        boolean hasColor = false;
        int color = Color.parseColor("#000000");
        if (RemoteConfig.textColors != null && group < RemoteConfig.textColors.length) {
            hasColor = true;
            color = RemoteConfig.textColors[group];
        }

        if (hasColor) {
            if (headlineView != null) headlineView.setTextColor(color);
            if (bodyView != null) bodyView.setTextColor(color);
        }

        // setNativeAd runs after every asset view has been registered, so the ad view knows all
        // its assets when the ad is attached.
        view.setNativeAd(slot.nativeAd);

        // The container is created once per slot and emptied on each bind, so it always holds a
        // single ad view.
        if(slot.container == null) {
            slot.container = new NativeAdContainer(this.context);
        }
        slot.container.removeAllViews();

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // Only non-null styles get a fixed pixel height. StyleNull layouts keep WRAP_CONTENT and
        // size themselves.
        if(style != NativeStyle.StyleNull) params.height = height;

        Log.d("AdAppHelper", "adView is visible " + view.getVisibility());
        // The visibility check comes after the container has been emptied, so a failure here
        // leaves the slot's container with no view.
        if(view.getVisibility() != View.VISIBLE) {
            throw new Exception("AdView is GONE");
        }
        slot.container.addView(view, params);
        slot.style = style;
    }

    /**
     * Returns one entry per interstitial slot, in list order, with the unit id and its ready flag.
     * Ad age and the blocked state are not considered here.
     */
    public List<TextFlag> getAdStatusList() {
        List<TextFlag> items = new ArrayList<>();
        for(int i = 0; this.interstitialSlots != null && i < this.interstitialSlots.size(); ++i) {
            InterstitialSlot unit = this.interstitialSlots.get(i);
            TextFlag item = new TextFlag();
            item.text = unit.adUnitId;
            item.enabled = unit.ready;
            items.add(item);
        }
        return items;
    }

    /**
     * All loads, retries and ad callbacks driven from here run on the main looper. While RemoteConfig
     * reports paused, each message is re-sent unchanged after 5000 ms instead of being handled.
     * Codes: 10000 banner, 10001 feed, 10002 interstitial, 10003 rewarded, 10004 full native,
     * 10005 native, 10006 native banner.
     */
    private void initHandler() {
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (RemoteConfig.getInstance(context).isPaused()) {
                    // obtainMessage copies only what and obj into the new message. The 5000 ms
                    // wait is fixed and does not come from the config.
                    handler.sendMessageDelayed(handler.obtainMessage(msg.what, msg.obj), 5000);
                    return;
                }

                switch (msg.what) {
                    case 10000:
                    case 10001:
                    case 10002:
                    case 10003:
                    case 10004:
                    case 10005:
                    case 10006: {
                        switch (msg.what) {
                            case 10000: {
                                BannerSlot unit = (BannerSlot) msg.obj;
                                loadBannerAd(unit, 0);
                            }
                            break;
                            case 10001: {
                                NativeSlot unit = (NativeSlot) msg.obj;
                                // The indexOf checks skip slots that refreshSlots has dropped. The
                                // banner, native and native banner lists are never rebuilt, so
                                // their cases need no check.
                                if (nativeFeedSlots.indexOf(unit) != -1)
                                    loadNativeFeedAd(unit, 0);
                            }
                            break;
                            case 10002: {
                                InterstitialSlot unit = (InterstitialSlot) msg.obj;
                                if (interstitialSlots.indexOf(unit) != -1)
                                    loadInterstitialAd(unit, 0);
                            }
                            break;
                            case 10003: {
                                // The message's obj is ignored here because there is only one
                                // rewarded slot.
                                loadRewardedAd(rewardedSlot, 0);
                            }
                            break;
                            case 10004: {
                                FullNativeSlot unit = (FullNativeSlot) msg.obj;
                                if (fullNativeSlots.indexOf(unit) != -1)
                                    loadFullNativeAd(unit, 0);
                            }
                            break;
                            case 10005: {
                                NativeSlot unit = (NativeSlot) msg.obj;
                                loadNativeAdSlot(unit, 0);
                            }
                            break;
                            case 10006: {
                                BannerSlot unit = (BannerSlot) msg.obj;
                                loadBannerNativeAd(unit, 0);
                            }
                            break;
                        }
                    }
                    break;
                }
            }
        };
    }

    /**
     * position is a group index, matched against each unit's groupIndex field.
     */
    public void loadInterstitialsForGroup(int position) {
        if (this.interstitialSlots == null) return;

        for (int i = 0; i < this.interstitialSlots.size(); ++i) {
            InterstitialSlot unit = this.interstitialSlots.get(i);
            if (unit.groupIndex == position) {
                // Each slot gets its own start time, taken just before its load call.
                final long now = System.currentTimeMillis();
                loadInterstitialAd(unit, now);
            }
        }
    }

    public void loadAllInterstitials() {
        if (this.interstitialSlots == null) return;

        // Loops over group numbers from 0 to interstitialCount minus 1. A slot that refreshSlots
        // carried over with a group number at or beyond the new count is not loaded by this
        // method.
        for (int i = 0; i < this.interstitialCount; ++i) {
            loadInterstitialsForGroup(i);
        }
    }

    /**
     * Skipped while the slot holds an ad younger than cacheDuration, so an expired ad is replaced
     * on the next call. A request in flight for less than 60000 ms blocks another one, the same as
     * for native slots.
     */
    public void loadInterstitialAd(final InterstitialSlot slot, final long start) {
        if(slot == null) return;

        // now is read once and used for both loadTime and firstRequestTime.
        long now = System.currentTimeMillis();
        if (TextUtils.isEmpty(slot.adUnitId)) return;
        if (slot.ready && System.currentTimeMillis() - slot.readyTime < RemoteConfig.cacheDuration) return;
        if (slot.loading && System.currentTimeMillis() - slot.loadTime < 60000) return;
        if (!interstitialEnabled) return;

        long millis = RemoteConfig.getInstance(this.context).getRetryDelay(
                slot.groupIndex, AdInstance.INTERSTITIAL, slot.adUnitId, start);
        if (millis > 0) {
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadInterstitialAd(slot, start);
                }
            }, millis);
            return;
        }

        slot.loading = true;
        this.lastErrorMessage = "AD_REQUEST";
        slot.loadTime = now;
        if (this.firstRequestTime == -1) {
            this.firstRequestTime = now;
        }

        // The InterstitialAd and its listener are created once per slot. After a close, loadAd is
        // called again on the same object.
        if (slot.interstitialAd == null) {
            slot.interstitialAd = new InterstitialAd(this.context);
            slot.interstitialAd.setAdUnitId(slot.adUnitId);
            slot.interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLeftApplication() {
                    if (adListener != null) {
                        adListener.onAdClicked(AdInstance.INTERSTITIAL, slot.groupIndex);
                    }

                    // The click is passed to the listener on every leave-application event, but
                    // logged only once per ad. clicked is reset by both close and load.
                    if (!slot.clicked) {
                        slot.clicked = true;

                        RemoteConfig.getInstance(context).logEvent("ADSDK_广告位_点击", "ADMOB_FULL", slot.adUnitId);
                        RemoteConfig.getInstance(context).logEvent("ADSDK_广告位_FULL", "点击_" + shownPlacement, slot.adUnitId);
                    }

                    Random random = new Random();
                    GameConfig config = RemoteConfig.getInstance(context).getConfig();
                    // For example, with loadingChance 20 and loadingMode 1, about 20 in 100 clicks
                    // show the click loading overlay. A chance of 0 never shows it.
                    if (config.timingConfig.loadingChance > 0) {
                        if (random.nextInt(100) < config.timingConfig.loadingChance && config.timingConfig.loadingMode == 1) {
                            LoadingActivity.showClickLoadingOverlay(context);
                        }
                    }
                }

                @Override
                public void onAdClosed() {
                    // Closing clears ready, loading and clicked, tells the listener, and posts a
                    // reload. Posting runs the reload after this callback returns, and
                    // loadInterstitialAd then passes its early checks.
                    slot.ready = false;
                    slot.loading = false;
                    slot.clicked = false;
                    if (adListener != null) {
                        adListener.onAdClosed(AdInstance.INTERSTITIAL, slot.groupIndex);
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            loadInterstitialAd(slot, 0);
                        }
                    });
                }

                @Override
                public void onAdLoaded() {
                    //有可能广告已经被刷新掉了
                    if(interstitialSlots.indexOf(slot) == -1) {
                        interstitialSlots.add(slot);
                    }
                    // New-user tracking works as for feed ads, but reads newUserFullConfig and
                    // matches adType 1. The first two entries are each logged once, and the flags
                    // are written with commit.
                    if (RemoteConfig.getInstance(context).isNewUser()) {
                        ArrayList<GameConfig.SectionConfig.SectionEntry> entries = RemoteConfig.getInstance(context).getConfig().newUserFullConfig.entries;
                        if (entries != null && entries.size() > 1) {
                            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                            boolean got1 = prefs.getBoolean("NewUser_Get_Ad1_FULL", false);
                            GameConfig.SectionConfig.SectionEntry entry1 = entries.get(0);
                            if (entry1.adType == 1 && entry1.groupIndex == slot.groupIndex && entry1.unitIndex == slot.index && !got1) {
                                RemoteConfig.getInstance(context).logEvent("NewUser_Get_Ad1_FULL", "ADMOB_FULL", slot.adUnitId);
                                prefs.edit().putBoolean("NewUser_Get_Ad1_FULL", true).commit();
                            }

                            boolean got2 = prefs.getBoolean("NewUser_Get_Ad2_FULL", false);
                            GameConfig.SectionConfig.SectionEntry entry2 = entries.get(1);
                            if (entry2.adType == 1 && entry2.groupIndex == slot.groupIndex && entry2.unitIndex == slot.index && !got2) {
                                RemoteConfig.getInstance(context).logEvent("NewUser_Get_Ad2_FULL", "ADMOB_FULL", slot.adUnitId);
                                prefs.edit().putBoolean("NewUser_Get_Ad2_FULL", true).commit();
                            }
                        }
                    }

                    RemoteConfig.getInstance(context).setLoadState(slot.adUnitId, true);
                    lastErrorMessage = "";
                    slot.ready = true;
                    slot.loading = false;
                    slot.clicked = false;
                    // This resets the retry counter that scheduleInterstitialRetry keeps in
                    // retryCount.
                    slot.retryCount = 0;
                    // readyTime is set at load time. isInterstitialReady therefore measures the
                    // ad's age from load, not from display.
                    slot.readyTime = System.currentTimeMillis();

                    if (adListener != null) {
                        adListener.onAdLoaded(AdInstance.INTERSTITIAL, slot.groupIndex);
                    }

                    RemoteConfig.getInstance(context).logEvent("ADSDK_广告位_加载成功", "ADMOB_FULL", slot.adUnitId);
                }

                @Override
                public void onAdOpened() {
                    if (adListener != null) {
                        adListener.onAdShown(AdInstance.INTERSTITIAL, slot.groupIndex, shownPlacement);
                    }

                    RemoteConfig.getInstance(context).logEvent("ADSDK_广告位_显示", "ADMOB_FULL", slot.adUnitId);
                    RemoteConfig.getInstance(context).logEvent("ADSDK_广告位", slot.adUnitId, "显示_FULL");
                    RemoteConfig.getInstance(context).logEvent("ADSDK_广告位_FULL", "显示_" + shownPlacement, slot.adUnitId);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    if (RemoteConfig.getInstance(context).isNewUser()) {
                        ArrayList<GameConfig.SectionConfig.SectionEntry> entries = RemoteConfig.getInstance(context).getConfig().newUserFullConfig.entries;
                        if (entries != null && entries.size() > 1) {
                            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                            boolean got1 = prefs.getBoolean("NewUser_Get_Ad1_FULL", false);
                            GameConfig.SectionConfig.SectionEntry entry1 = entries.get(0);
                            if (entry1.adType == 1 && entry1.groupIndex == slot.groupIndex && entry1.unitIndex == slot.index && !got1) {
                                prefs.edit().putBoolean("NewUser_Get_Ad1_FULL", true).commit();
                            }

                            boolean got2 = prefs.getBoolean("NewUser_Get_Ad2_FULL", false);
                            GameConfig.SectionConfig.SectionEntry entry2 = entries.get(1);
                            if (entry2.adType == 1 && entry2.groupIndex == slot.groupIndex && entry2.unitIndex == slot.index && !got2) {
                                prefs.edit().putBoolean("NewUser_Get_Ad2_FULL", true).commit();
                            }
                        }
                    }

                    RemoteConfig.getInstance(context).setLoadState(slot.adUnitId, false);
                    // Keeps the readable error name for the last interstitial failure. An unknown
                    // code is recorded as the internal-error name.
                    lastErrorMessage = describeLoadError(errorCode);

                    slot.ready = false;
                    slot.loading = false;

                    if (adListener != null) {
                        adListener.onAdError(AdInstance.INTERSTITIAL, slot.groupIndex, describeLoadError(errorCode));
                        adListener.onAdUnitError(AdInstance.INTERSTITIAL, slot.adUnitId, describeLoadError(errorCode));
                    }

                    scheduleInterstitialRetry(slot);
                }
            });
        }

        AdRequest.Builder builder = new AdRequest.Builder();
        for (String deviceId : RemoteConfig.getTestDevices(ScanFlags.ADMOB)) {
            builder.addTestDevice(deviceId);
        }
        AdRequest request = builder.build();
        slot.interstitialAd.loadAd(request);

        RemoteConfig.getInstance(this.context).logEvent("ADSDK_广告位_请求", "ADMOB_FULL", slot.adUnitId);
        if (adListener != null) {
            adListener.onAdRequested(AdInstance.INTERSTITIAL, slot.adUnitId);
        }
    }

    public void loadAllFullNatives() {
        if (this.fullNativeSlots == null) return;
        // Loops over the group numbers up to fullNativeCount and loads each group's slots in turn.
        for (int i = 0; i < this.fullNativeCount; ++i) {
            this.loadFullNativesByGroup(i);
        }
    }

    public void loadFullNativesByGroup(int groupId) {
        if (this.fullNativeSlots == null) return;

        for (int i = 0; i < this.fullNativeSlots.size(); ++i) {
            FullNativeSlot unit = this.fullNativeSlots.get(i);
            if (unit.groupIndex == groupId) {
                final long start = System.currentTimeMillis();
                loadFullNativeAd(unit, start);
            }
        }
    }

    /**
     * Loads the ad without binding it to any view; AdmobAdActivity receives it through
     * displayFullNative. The skip rules match loadNativeAdSlot's, using loaded instead of ready.
     */
    private void loadFullNativeAd(final FullNativeSlot slot, final long start) {
        if (slot == null) return;
        if (TextUtils.isEmpty(slot.adUnitId)) return;
        if (slot.loaded) return;
        if (slot.loading && System.currentTimeMillis() - slot.loadTime < 60000) return;
        if (!fullNativeEnabled) return;

        long millis = RemoteConfig.getInstance(this.context).getRetryDelay(
                slot.groupIndex, AdInstance.FULL_NATIVE, slot.adUnitId, start);
        if (millis > 0) {
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadFullNativeAd(slot, start);
                }
            }, millis);
            return;
        }

        // shown, loaded and clicked are reset and loadTime set before the request, so
        // isFullNativeReady ages the coming ad from this moment.
        slot.loading = true;
        slot.shown = false;
        slot.loaded = false;
        slot.loadTime = System.currentTimeMillis();
        slot.clicked = false;

        AdLoader.Builder builder = new AdLoader.Builder(this.context, slot.adUnitId);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                // A slot dropped by refreshSlots while its request was pending is appended back to
                // the list when its ad arrives.
                if(fullNativeSlots.indexOf(slot) == -1) {
                    fullNativeSlots.add(slot);
                }

                RemoteConfig.getInstance(context).setLoadState(slot.adUnitId, true);

                slot.loaded = true;
                slot.loading = false;
                slot.retryCount = 0;
                slot.nativeAd = nativeAd;

                RemoteConfig.getInstance(context).logEvent("ADSDK_广告位_加载成功", "ADMOB_FULL", slot.adUnitId);
                slot.loaded = true;
                slot.loading = false;
                if (adListener != null) {
                    adListener.onAdLoaded(AdInstance.FULL_NATIVE, slot.groupIndex);
                    adListener.onAdUnitLoaded(AdInstance.FULL_NATIVE, slot.adUnitId);
                }
            }
        });

        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();
        builder.withNativeAdOptions(new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .setAdChoicesPlacement(
                        RemoteConfig.adChoicesPlacement)
                .build());

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                // On a click, the loading overlay is shown with the same chance and mode rule as
                // for interstitial clicks.
                Random random = new Random();
                GameConfig config = RemoteConfig.getInstance(context).getConfig();
                if (config.timingConfig.loadingChance > 0) {
                    if (random.nextInt(100) < config.timingConfig.loadingChance && config.timingConfig.loadingMode == 1) {
                        LoadingActivity.showClickLoadingOverlay(context);
                    }
                }
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();

                if (adListener != null) {
                    adListener.onAdShown(AdInstance.FULL_NATIVE, slot.groupIndex, slot.showPlacement);
                }
                slot.shown = true;
                // On impression, loaded is cleared and a reload starts at once with start 0, so
                // the next ad can be fetched while this one is on screen.
                slot.loaded = false;

                loadFullNativeAd(slot, 0);

                RemoteConfig.getInstance(context).logEvent("ADSDK_广告位_显示", "ADMOB_FULL", slot.adUnitId);
                RemoteConfig.getInstance(context).logEvent("ADSDK_广告位", slot.adUnitId, "显示_FULL");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();

                slot.clicked = true;
                RemoteConfig.getInstance(context).logEvent("ADSDK_广告位_点击", "ADMOB_FULL", slot.adUnitId);
                if (adListener != null) {
                    adListener.onAdClicked(AdInstance.FULL_NATIVE, slot.groupIndex);
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                RemoteConfig.getInstance(context).setLoadState(slot.adUnitId, false);

                slot.loaded = false;
                slot.loading = false;

                if (adListener != null) {
                    adListener.onAdError(AdInstance.FULL_NATIVE, slot.groupIndex, describeLoadError(errorCode));
                    adListener.onAdUnitError(AdInstance.FULL_NATIVE, slot.adUnitId, describeLoadError(errorCode));
                }

                scheduleFullNativeRetry(slot);
            }
        }).build();

        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        for (String deviceId : RemoteConfig.getTestDevices(ScanFlags.ADMOB)) {
            requestBuilder.addTestDevice(deviceId);
        }
        AdRequest request = requestBuilder.build();
        adLoader.loadAd(request);

        RemoteConfig.getInstance(this.context).logEvent("ADSDK_广告位_请求", "ADMOB_FULL", slot.adUnitId);
        if (adListener != null) {
            adListener.onAdRequested (AdInstance.FULL_NATIVE, slot.adUnitId);
        }
    }

    /**
     * Failures part-way through the id rotation retry with no delay, because retryCount is still 0
     * after the last successful load. Once nextIndex equals the list size, retryCount becomes 1.
     * For example, with 3 ids and a 30 s interval, the failures for the first two ids retry at
     * once, and after the third the next attempt waits 30000 ms.
     */
    private void scheduleRewardedRetry(final RewardedSlot slot) {
        GameConfig config = RemoteConfig.getInstance(this.context).getConfig();
        // While RemoteConfig reports paused or no network, this method re-checks every
        // retryIntervalSeconds without counting attempts and without sending a load message.
        if (RemoteConfig.getInstance(this.context).isPaused() ||
                !RemoteConfig.getInstance(this.context).isNetworkReady(this.context)) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scheduleRewardedRetry(slot);
                }
            }, config.timingConfig.retryIntervalSeconds * 1000);
            return;
        }

        // With retryMode 1, retrying stops once retryCount reaches maxRetries. Any other mode
        // never stops.
        if (config.timingConfig.retryMode == 1) {
            if (slot.retryCount >= config.timingConfig.maxRetries) return;
        }

        // A full pass over all unit ids has failed
        if (slot.nextIndex == slot.adUnitIds.size()) {
            slot.retryCount = 1;
        }

        Message message = handler.obtainMessage(10003, slot);
        handler.sendMessageDelayed(message, slot.retryCount *
                config.timingConfig.retryIntervalSeconds * 1000);
    }

    /**
     * retryCount is always set to 1, so each retry waits exactly one interval; for example, 30 s
     * gives 30000 ms. With retryMode 1 and maxRetries 1, the first failure sees 0 and retries, and
     * the second sees 1 and stops. With 2 or more, the count stays at 1 and retries continue.
     */
    private void scheduleBannerRetry(final BannerSlot unit) {
        GameConfig config = RemoteConfig.getInstance(this.context).getConfig();
        if (RemoteConfig.getInstance(this.context).isPaused() ||
                !RemoteConfig.getInstance(this.context).isNetworkReady(this.context)) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scheduleBannerRetry(unit);
                }
            }, config.timingConfig.retryIntervalSeconds * 1000);
            return;
        }

        if (config.timingConfig.retryMode == 1) {
            if (unit.retryCount >= config.timingConfig.maxRetries) return;
        }

        unit.retryCount = 1;

        Message message = handler.obtainMessage(10000, unit);
        handler.sendMessageDelayed(message, unit.retryCount *
                config.timingConfig.retryIntervalSeconds * 1000);
    }

    /**
     * Same rules as scheduleBannerRetry, using message 10001. The handler drops the retry if
     * refreshSlots has removed the slot in the meantime.
     */
    private void scheduleNativeFeedRetry(final NativeSlot unit) {
        GameConfig config = RemoteConfig.getInstance(this.context).getConfig();
        if (RemoteConfig.getInstance(this.context).isPaused() ||
                !RemoteConfig.getInstance(this.context).isNetworkReady(this.context)) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scheduleNativeFeedRetry(unit);
                }
            }, config.timingConfig.retryIntervalSeconds * 1000);
            return;
        }

        if (config.timingConfig.retryMode == 1) {
            if (unit.retryCount >= config.timingConfig.maxRetries) return;
        }

        unit.retryCount = 1;

        Message message = handler.obtainMessage(10001, unit);
        handler.sendMessageDelayed(message, unit.retryCount *
                config.timingConfig.retryIntervalSeconds * 1000);
    }

    /**
     * InterstitialSlot keeps its retry counter in retryCount, as the other slots do. onAdLoaded
     * resets it to 0.
     */
    private void scheduleInterstitialRetry(final InterstitialSlot unit) {
        GameConfig config = RemoteConfig.getInstance(this.context).getConfig();
        if (RemoteConfig.getInstance(this.context).isPaused() ||
                !RemoteConfig.getInstance(this.context).isNetworkReady(this.context)) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scheduleInterstitialRetry(unit);
                }
            }, config.timingConfig.retryIntervalSeconds * 1000);
            return;
        }

        if (config.timingConfig.retryMode == 1) {
            if (unit.retryCount >= config.timingConfig.maxRetries) return;
        }

        unit.retryCount = 1;

        Message message = handler.obtainMessage(10002, unit);
        handler.sendMessageDelayed(message, unit.retryCount *
                config.timingConfig.retryIntervalSeconds * 1000);
    }

    /**
     * Same rules as scheduleBannerRetry, using message 10004. The handler checks that the slot is
     * still listed before reloading it.
     */
    private void scheduleFullNativeRetry(final FullNativeSlot unit) {
        GameConfig config = RemoteConfig.getInstance(this.context).getConfig();
        if (RemoteConfig.getInstance(this.context).isPaused() ||
                !RemoteConfig.getInstance(this.context).isNetworkReady(this.context)) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scheduleFullNativeRetry(unit);
                }
            }, config.timingConfig.retryIntervalSeconds * 1000);
            return;
        }

        if (config.timingConfig.retryMode == 1) {
            if (unit.retryCount >= config.timingConfig.maxRetries) return;
        }

        unit.retryCount = 1;

        Message message = handler.obtainMessage(10004, unit);
        handler.sendMessageDelayed(message, unit.retryCount *
                config.timingConfig.retryIntervalSeconds * 1000);
    }

    /**
     * Same rules as scheduleBannerRetry, using message 10005. Native slots are never dropped, so
     * the handler reloads them without a list check.
     */
    private void scheduleNativeSlotRetry(final NativeSlot unit) {
        GameConfig config = RemoteConfig.getInstance(this.context).getConfig();
        if (RemoteConfig.getInstance(this.context).isPaused() ||
                !RemoteConfig.getInstance(this.context).isNetworkReady(this.context)) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scheduleNativeSlotRetry(unit);
                }
            }, config.timingConfig.retryIntervalSeconds * 1000);
            return;
        }

        if (config.timingConfig.retryMode == 1) {
            if (unit.retryCount >= config.timingConfig.maxRetries) return;
        }

        unit.retryCount = 1;

        Message message = handler.obtainMessage(10005, unit);
        handler.sendMessageDelayed(message, unit.retryCount *
                config.timingConfig.retryIntervalSeconds * 1000);
    }

    private void scheduleBannerNativeRetry(final BannerSlot unit) {
        GameConfig config = RemoteConfig.getInstance(this.context).getConfig();
        if (RemoteConfig.getInstance(this.context).isPaused() ||
                !RemoteConfig.getInstance(this.context).isNetworkReady(this.context)) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scheduleBannerNativeRetry(unit);
                }
            }, config.timingConfig.retryIntervalSeconds * 1000);
            return;
        }

        if (config.timingConfig.retryMode == 1) {
            if (unit.retryCount >= config.timingConfig.maxRetries) return;
        }

        unit.retryCount = 1;

        Message message = handler.obtainMessage(10006, unit);
        handler.sendMessageDelayed(message, unit.retryCount *
                config.timingConfig.retryIntervalSeconds * 1000);
    }

    /**
     * Maps the four AdRequest error codes to their names. Any other code falls back to the
     * internal-error name, so callers always get a non-empty string.
     */
    private String describeLoadError(int errorCode) {
        String error = "ERROR_CODE_INTERNAL_ERROR";
        switch(errorCode) {
            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                error = "ERROR_CODE_INTERNAL_ERROR";
                break;
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                error = "ERROR_CODE_INVALID_REQUEST";
                break;
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                error = "ERROR_CODE_NETWORK_ERROR";
                break;
            case AdRequest.ERROR_CODE_NO_FILL:
                error = "ERROR_CODE_NO_FILL";
                break;
        }
        return error;
    }

    /**
     * Serves both the banner and the native banner lists. width, height and container are set only
     * for native banners, and loadTime is recorded but not used to decide availability.
     */
    class BannerSlot {
        private AdView adView;

        private int width;
        private int height;
        private int index;
        private int groupIndex;

        private String adUnitId;
        private boolean loaded;
        private boolean loading;

        private long loadTime;
        private NativeAdContainer container;

        //重试信息
        private int retryCount;

        private BannerSlot() {}
    }

    /**
     * Serves both the native and the feed lists. container owns the bound ad view, and style and
     * height record what was last bound. shownTime is set only by feed impressions and read by
     * isFeedAdShowable.
     */
    class NativeSlot {
        private UnifiedNativeAdView adView;
        private UnifiedNativeAd nativeAd;

        public NativeStyle style = NativeStyle.StyleNull;

        public int index;
        public int groupIndex;

        private String adUnitId;
        private boolean ready;
        private boolean loading;

        private long loadTime;
        private boolean shown;
        private long shownTime;
        private boolean clicked;
        public int height;

        //重试信息
        public int retryCount;
        private NativeAdContainer container;

        private NativeSlot() {}
    }

    /**
     * The single rewarded slot. adUnitIds is the flattened id list, and adUnitId the id of the
     * current or last attempt. index is passed as the position in callbacks and to getRetryDelay.
     */
    class RewardedSlot {
        public RewardedVideoAd rewardedAd;
        public boolean loaded;
        public boolean rewarded;

        public int index;
        public String adUnitId;
        public ArrayList<String> adUnitIds;
        /**
         * nextIndex grows with every attempt and is reset to 0 only when an ad loads. The id is
         * picked with nextIndex modulo the list size, and currentIndex keeps the value used for
         * the current attempt.
         */
        public int nextIndex;
        public int currentIndex;

        //重试信息
        public int retryCount;
        public boolean loading;

        private RewardedSlot() {}
    }

    /**
     * groupIndex is the config group, index the position inside the group, and retryCount the
     * retry counter.
     */
    class InterstitialSlot {
        public int groupIndex;
        public String adUnitId;
        public boolean ready;
        public boolean loading;
        public long loadTime;
        public long readyTime;
        public boolean clicked;
        public InterstitialAd interstitialAd;

        //重试信息
        public int index;
        public int retryCount;

        private InterstitialSlot() {}
    }

    /**
     * Full-screen native slot. loadTime marks the request start used for ad age, and showPlacement
     * is the source of the last show, passed to onAdShown on impression.
     */
    class FullNativeSlot {
        public int index;
        private int groupIndex;
        private String adUnitId;
        private boolean loading;
        private boolean shown;
        public int retryCount;
        private boolean loaded;
        private long loadTime;
        private boolean clicked;
        private String showPlacement = "";

        private UnifiedNativeAd nativeAd;

        private FullNativeSlot() {}
    }
}
