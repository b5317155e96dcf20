/*
 * Loads and shows MoPub interstitial and native ads, keeping each ad unit in a slot record keyed
 * by a position and an index. A load call checks the slot's state, the enabled flags and a retry
 * delay from RemoteConfig. It then marks the slot loading and issues an SDK request. The SDK
 * listener callbacks set the loaded, ready, clicked and impression state and forward events to the
 * AdViewListener. Query and show methods scan the slot lists in order and act on the first slot
 * that passes the readiness and showability checks. Failures go through the retry schedulers,
 * which post delayed messages to the shared Handler; impressions and dismissals post a fresh load
 * for the same slot.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bestgo.adsplugin.R;
import com.bestgo.adsplugin.ads.NativeStyle;
import com.bestgo.adsplugin.views.NativeAdContainer;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.StaticNativeAd;
import com.mopub.nativeads.ViewBinder;

import java.util.ArrayList;

public class MoPubAdLoader {
  /**
   * Mutable state of one native ad unit: its position and index lookup keys, request flags, the
   * last loaded ad, and the container it was rendered into along with the height and style used.
   */
  class NativeSlot {
    public int position;
    public int index;
    private String adUnitId;
    private boolean loaded;
    private boolean clicked;
    private long requestTime;
    private boolean loading;
    private MoPubNative loader;
    private NativeAd nativeAd;
    /**
     * Set on each impression; canShowNative compares the time since this value with the cache
     * window.
     */
    private long impressionTime;
    private boolean impressed;
    private NativeAdContainer container;
    /**
     * Height the container was last built for. It is reset to 0 on each load, so a getNativeAd
     * call with any nonzero height rebuilds the view for the new ad.
     */
    public int height;
    /**
     * Multiplies the retry delay; cleared on a successful load.
     */
    public int retryCount;
    public int failCount;
    public NativeStyle style;
  }

  /**
   * Mutable state of one interstitial ad unit; ready together with loadTime decides whether a
   * loaded ad can still be shown.
   */
  class InterstitialSlot {
    public int position;
    public int index;
    public String adUnitId;
    public boolean ready;
    public boolean loading;
    public MoPubInterstitial interstitial;
    /**
     * Time of the last successful load, compared against RemoteConfig.cacheDuration.
     */
    public long loadTime;
    public int retryCount;
    public long requestTime;
    public boolean clicked;
    public int failCount;

  }

  /**
   * Context for every RemoteConfig lookup, SDK object and view built here.
   */
  private Activity activity;
  private int slotCount;
  private AdViewListener listener;
  private boolean nativeEnabled;
  private boolean interstitialEnabled;
  /**
   * The interstitial query, show and load-all methods return early while this is null.
   */
  private ArrayList<InterstitialSlot> interstitialSlots;
  private ArrayList<NativeSlot> nativeSlots = new ArrayList<>();
  /**
   * Carries deferred loads, retry messages, and the reloads posted after impressions and
   * dismissals.
   */
  private Handler handler;
  /**
   * Source of the most recent show call. The shown and clicked callbacks read it later, so it
   * reflects whichever interstitial was shown last.
   */
  private String showSource = "";
  /**
   * -1 until the first interstitial request, then fixed at that request's time.
   */
  private long firstLoadTime = -1;

  public void setListener(AdViewListener listener) {
    this.listener = listener;
  }

  public void setNativeEnabled(boolean enabled) {
    nativeEnabled = enabled;
  }

  public void setInterstitialEnabled(boolean enabled) {
    interstitialEnabled = enabled;
  }

  /**
   * True as soon as any slot passes isInterstitialReady; false when the list is null or empty.
   */
  public boolean hasInterstitialReady() {
    for (int i = 0; interstitialSlots != null && i < interstitialSlots.size(); i++) {
      InterstitialSlot slot = interstitialSlots.get(i);
      if (isInterstitialReady(slot)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Several slots may share a position; any single ready one is enough.
   */
  public boolean hasInterstitialForPosition(int position) {
    if (interstitialSlots == null) {
      return false;
    }
    for (int i = 0; i < interstitialSlots.size(); i++) {
      InterstitialSlot slot = interstitialSlots.get(i);
      if (slot.position != position) {
        continue;
      }
      if (isInterstitialReady(slot)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Both position and index must match before readiness is checked.
   */
  public boolean hasInterstitialForIndex(int position, int index) {
    if (interstitialSlots == null) {
      return false;
    }
    for (int i = 0; i < interstitialSlots.size(); i++) {
      InterstitialSlot slot = interstitialSlots.get(i);
      if (slot.position != position) {
        continue;
      }
      if (slot.index != index) {
        continue;
      }
      if (isInterstitialReady(slot)) {
        return true;
      }
    }
    return false;
  }

  /**
   * A slot is ready only with a created interstitial, an unblocked ad unit and a load younger than
   * RemoteConfig.cacheDuration. An older load counts as not ready even while ready is still true.
   */
  public boolean isInterstitialReady(InterstitialSlot slot) {
    if (slot == null) {
      return false;
    }

    if (slot.interstitial == null) {
      return false;
    }

    if (RemoteConfig.getInstance(activity).isBlocked(slot.adUnitId)) {
      return false;
    }
    if (slot.ready && System.currentTimeMillis() - slot.loadTime < RemoteConfig.cacheDuration) {
      return true;
    }
    return false;
  }

  /**
   * Requires a loaded, unblocked slot that canShowNative accepts with the impression check still
   * on.
   */
  public boolean hasNativeReady() {
    if (nativeSlots == null || nativeSlots.size() == 0) {
      return false;
    }
    for (int i = 0; i < nativeSlots.size(); i++) {
      NativeSlot slot = nativeSlots.get(i);
      if (isNativeReady(slot) && canShowNative(slot, false, false)) {
        return true;
      }
    }
    return false;
  }

  /**
   * With ignoreImpression true, an impressed ad counts however old its impression is; the clicked
   * and container checks still apply.
   */
  public boolean hasNativeReadyIgnoringTimeout(boolean ignoreImpression) {
    if (nativeSlots == null) {
      return false;
    }
    for (int i = 0; i < nativeSlots.size(); i++) {
      NativeSlot slot = nativeSlots.get(i);
      if (isNativeReady(slot) && canShowNative(slot, ignoreImpression, false)) {
        return true;
      }
    }
    return false;
  }

  public boolean hasNativeAt(int position, int index, boolean ignoreImpression) {
    if (nativeSlots == null) {
      return false;
    }
    for (int i = 0; i < nativeSlots.size(); i++) {
      NativeSlot slot = nativeSlots.get(i);
      if (slot.position != position) {
        continue;
      }
      if (slot.index != index) {
        continue;
      }
      if (isNativeReady(slot) && canShowNative(slot, ignoreImpression, false)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Checks only the block list and the loaded flag; the showability rules live in canShowNative.
   */
  public boolean isNativeReady(NativeSlot slot) {
    if (slot == null) {
      return false;
    }

    if (RemoteConfig.getInstance(activity).isBlocked(slot.adUnitId)) {
      return false;
    }

    return slot.loaded;
  }

  /**
   * Showable means: not clicked, loaded, a container that is either unbuilt or non-empty (unless
   * ignoreTime), and either no impression, an impression inside cacheWindow, or ignoreImpression.
   * Example: with cacheWindow 30000, an impression 10000 ms ago passes; at 40000 ms it fails until
   * a new load clears impressed.
   */
  private boolean canShowNative(NativeSlot slot, boolean ignoreImpression, boolean ignoreTime) {
    GameConfig config = RemoteConfig.getInstance(activity).getConfig();

    return !slot.clicked
        && slot.loaded
        && (ignoreTime || slot.container == null || !slot.container.isEmpty())
        && (ignoreImpression || !slot.impressed || System.currentTimeMillis() - slot.impressionTime < config.timingConfig.cacheWindow);

  }

  /**
   * Returns the container of the first matching showable slot, or null when none matches. The same
   * container object is returned on every call for a slot, so repeated callers share one view.
   */
  public NativeAdContainer getNativeAd(int position, int index, int height, NativeStyle style, boolean ignoreImpression) {
    if (this.nativeSlots.size() == 0) {
      return null;
    }
    for (int i = 0; i < this.nativeSlots.size(); i++) {
      NativeSlot slot = this.nativeSlots.get(i);
      if (slot.position == position && slot.index == index
          && isNativeReady(slot) && canShowNative(slot, ignoreImpression, false)) {
        // Rebuilding only when the size or style changes keeps the existing view for repeated
        // requests of the same shape.
        if (height != slot.height || style != slot.style) {
          buildNativeView(slot, slot.position, height, style);
        }
        RemoteConfig.getInstance(activity).logEvent("ADSDK_广告位", "getNative", "获取MoPub原生广告, position = [" + position + "], index = [" + index + "], height = [" + height + "], style = [" + style + "]");
        return slot.container;
      }

    }
    return null;
  }


  /**
   * Shows the first ready slot in list order and stops; does nothing when no slot is ready.
   */
  public void showInterstitial(String source) {
    if (interstitialSlots == null) {
      return;
    }
    for (int i = 0; interstitialSlots != null && i < interstitialSlots.size(); i++) {
      InterstitialSlot slot = interstitialSlots.get(i);
      if (isInterstitialReady(slot)) {
        showInterstitialSlot(slot, source);
        break;
      }
    }
  }

  public void showInterstitialAt(int position, String source) {
    if (interstitialSlots == null) {
      return;
    }
    for (int i = 0; interstitialSlots != null && i < interstitialSlots.size(); i++) {
      InterstitialSlot slot = interstitialSlots.get(i);
      if (slot.position != position) {
        continue;
      }
      if (isInterstitialReady(slot)) {
        showInterstitialSlot(slot, source);
        break;
      }
    }
  }

  public void showInterstitialAtIndex(int position, int index, String source) {
    if (interstitialSlots == null) {
      return;
    }
    for (int i = 0; interstitialSlots != null && i < interstitialSlots.size(); i++) {
      InterstitialSlot slot = interstitialSlots.get(i);
      if (slot.position != position) {
        continue;
      }
      if (slot.index != index) {
        continue;
      }
      if (isInterstitialReady(slot)) {
        showInterstitialSlot(slot, source);
        break;
      }
    }
  }

  /**
   * ready is cleared before show, so queries stop offering this ad. If show throws, the listener
   * still gets onAdClosed even though nothing appeared.
   */
  private void showInterstitialSlot(InterstitialSlot slot, String source) {
    try {
      // Stored before show because onInterstitialShown and onInterstitialClicked read this field.
      showSource = source;
      slot.ready = false;
      slot.interstitial.show();
    } catch (Exception e) {
      if (this.listener != null) {
        this.listener.onAdClosed(AdInstance.INTERSTITIAL, slot.position);
      }
    }
  }

  /**
   * Example: slotCount 3 loads positions 0, 1 and 2 in turn.
   */
  public void loadAllInterstitials() {
    if (interstitialSlots == null) {
      return;
    }
    for (int i = 0; i < slotCount; i++) {
      loadInterstitialsForPosition(i);
    }
  }

  /**
   * Every slot at this position is loaded, with the current time as its request time.
   */
  public void loadInterstitialsForPosition(int position) {
    if (interstitialSlots == null) {
      return;
    }
    for (int i = 0; i < interstitialSlots.size(); i++) {
      InterstitialSlot slot = interstitialSlots.get(i);
      if (slot.position == position) {
        loadInterstitial(slot, System.currentTimeMillis());
      }
    }
  }

  /**
   * Returns without a request when the ad unit id is empty, a cached ad is still fresh, a request
   * is in flight, or interstitials are disabled. A positive retry delay defers the call instead.
   */
  public void loadInterstitial(final InterstitialSlot slot, final long time) {
    if (slot == null) {
      return;
    }
    long now = System.currentTimeMillis();

    if (TextUtils.isEmpty(slot.adUnitId)) {
      return;
    }

    // Same freshness test as isInterstitialReady but without the block check, so a fresh ad on a
    // blocked unit is not reloaded.
    if (slot.ready && System.currentTimeMillis() - slot.loadTime < RemoteConfig.cacheDuration) {
      return;
    }

    if (slot.loading) {
      return;
    }

    if (interstitialEnabled == false) {
      return;
    }

    // time is handed to getRetryDelay unchanged. The deferred call reuses it, and the reload after
    // a dismissal passes 0.
    long delay = RemoteConfig.getInstance(activity).getRetryDelay(slot.position, AdInstance.INTERSTITIAL, slot.adUnitId, time);
    if (delay > 0) {
      handler.postDelayed(new Runnable() {
        @Override
        public void run() {
          loadInterstitial(slot, time);
        }
      }, delay);
      return;
    }

    // Set before the SDK call, so another call arriving before a callback is skipped by the
    // loading check.
    slot.loading = true;
    slot.requestTime = now;
    if (firstLoadTime == -1) {
      firstLoadTime = now;
    }

    // The interstitial and its listener are created once per slot and reused by every later load.
    if (slot.interstitial == null) {
      slot.interstitial = new MoPubInterstitial(activity, slot.adUnitId);
      slot.interstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
        @Override
        public void onInterstitialLoaded(MoPubInterstitial interstitial) {
          // Puts the slot back into the list if it is absent, so the ready and show scans can find
          // it.
          if (interstitialSlots.indexOf(slot) == -1) {
            interstitialSlots.add(slot);
          }
          RemoteConfig.getInstance(activity).setLoadState(slot.adUnitId, true);
          slot.failCount = 0;
          RemoteConfig.getInstance(activity).logEvent("ADSDK_广告位_加载成功", "MOPUB_FULL", slot.adUnitId);
          slot.ready = true;
          slot.loading = false;
          slot.clicked = false;
          slot.retryCount = 0;
          slot.loadTime = System.currentTimeMillis();
          if (listener != null) {
            listener.onAdLoaded(AdInstance.INTERSTITIAL, slot.position);
          }
        }

        @Override
        public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode code) {
          RemoteConfig.getInstance(activity).setLoadState(slot.adUnitId, false);
          // A failure clears ready, loading and clicked, then hands the slot to
          // scheduleInterstitialRetry.
          slot.ready = false;
          slot.loading = false;
          slot.clicked = false;
          if (listener != null) {
            listener.onAdError(AdInstance.INTERSTITIAL, slot.position, code.toString());
          }
          scheduleInterstitialRetry(slot);
        }

        @Override
        public void onInterstitialShown(MoPubInterstitial interstitial) {
          RemoteConfig.getInstance(activity).logEvent("ADSDK_广告位_显示", "MOPUB_FULL", slot.adUnitId);
          RemoteConfig.getInstance(activity).logEvent("ADSDK_广告位", slot.adUnitId, "显示_FULL");
          RemoteConfig.getInstance(activity).logEvent("ADSDK_广告位_FULL", "显示_" + showSource, slot.adUnitId);
          if (listener != null) {
            listener.onAdShown(AdInstance.INTERSTITIAL, slot.position, showSource);
          }
        }

        @Override
        public void onInterstitialClicked(MoPubInterstitial interstitial) {
          // Click events are logged once per load, but the listener hears every click.
          if (!slot.clicked) {
            slot.clicked = true;
            RemoteConfig.getInstance(activity).logEvent("ADSDK_广告位_点击", "MOPUB_FULL", slot.adUnitId);
            RemoteConfig.getInstance(activity).logEvent("ADSDK_广告位_FULL", "点击_" + showSource, slot.adUnitId);
          }
          if (listener != null) {
            listener.onAdClicked(AdInstance.INTERSTITIAL, slot.position);
          }
        }

        @Override
        public void onInterstitialDismissed(MoPubInterstitial interstitial) {
          // After a dismissal the slot is not ready, and a reload with time 0 is posted to the
          // handler, so it runs after this callback returns.
          slot.ready = false;
          slot.loading = false;
          if (listener != null) {
            listener.onAdClosed(AdInstance.INTERSTITIAL, slot.position);
          }
          handler.post(new Runnable() {
            @Override
            public void run() {
              loadInterstitial(slot, 0);
            }
          });
        }
      });
    }
    try {
      slot.interstitial.load();
      RemoteConfig.getInstance(activity).logEvent("ADSDK_广告位_请求", "MOPUB_FULL", slot.adUnitId);
      if (listener != null) {
        listener.onAdRequested(AdInstance.INTERSTITIAL, slot.adUnitId);
      }
    } catch (Exception e) {
      // A throwing load only clears loading so a later call can try again; no retry is scheduled
      // from here.
      slot.loading = false;
    }
  }

  /**
   * Each list index is used as a position, so positions 0 through size - 1 are requested.
   */
  public void loadAllNatives() {
    if (nativeSlots.size() == 0) {
      return;
    }
    for (int i = 0; i < nativeSlots.size(); i++) {
      loadNativesForPosition(i);
    }
  }

  public void loadNativesForPosition(int position) {
    if (nativeSlots.size() == 0) {
      return;
    }
    for (int i = 0; i < nativeSlots.size(); i++) {
      NativeSlot slot = nativeSlots.get(i);
      if (slot.position == position) {
        loadNative(slot, System.currentTimeMillis());
      }
    }
  }

  /**
   * Skips when the slot already holds a showable ad (except for the follow-up load after an
   * impression, which passes time 0), when a request is in flight, or when natives are disabled.
   * A delay from getLoadDelay re-enters with the original time.
   */
  public void loadNative(final NativeSlot slot, final long time) {
    if (slot == null) {
      return;
    }

    if (TextUtils.isEmpty(slot.adUnitId)) {
      return;
    }

    if (time != 0 && canShowNative(slot, false, false)) {
      return;
    }

    if (slot.loading) {
      return;
    }

    if (nativeEnabled == false) {
      return;
    }
    // As with interstitials, a positive delay reposts this call with the original time.
    long delay = RemoteConfig.getInstance(activity).getRetryDelay(slot.position, AdInstance.NATIVE, slot.adUnitId, time);
    if (delay > 0) {
      handler.postDelayed(new Runnable() {
        @Override
        public void run() {
          loadNative(slot, time);
        }
      }, delay);
      return;
    }
    // Set before the request, so overlapping calls are skipped until a callback clears it.
    slot.loading = true;
    slot.requestTime = System.currentTimeMillis();
    // The loader, its listener and the renderer are created once per slot; later calls only make a
    // new request.
    if (slot.loader == null) {
      slot.loader = new MoPubNative(activity, slot.adUnitId, new MoPubNative.MoPubNativeNetworkListener() {
        @Override
        public void onNativeLoad(NativeAd nativeAd) {
          if (nativeSlots.indexOf(slot) == -1) {
            nativeSlots.add(slot);
          }
          // A successful load cancels any pending native retry held by RemoteConfig.
          if (RemoteConfig.getInstance(activity).isNativeRetryPending()) {
            RemoteConfig.getInstance(activity).cancelNativeRetry();
          }
          slot.nativeAd = nativeAd;
          slot.loaded = true;
          slot.loading = false;
          slot.impressed = false;
          slot.clicked = false;
          slot.retryCount = 0;
          slot.failCount = 0;
          // Forces the next getNativeAd with a nonzero height to rebuild the container around the
          // new ad.
          slot.height = 0;
          RemoteConfig.getInstance(activity).logEvent("ADSDK_广告位_加载成功", "MOPUB_NATIVE", slot.adUnitId);
          RemoteConfig.getInstance(activity).setLoadState(slot.adUnitId, true);
          if (listener != null) {
            listener.onAdLoaded(AdInstance.NATIVE, slot.position);
            listener.onAdUnitLoaded(AdInstance.NATIVE, slot.adUnitId);
          }

          nativeAd.setMoPubNativeEventListener(new NativeAd.MoPubNativeEventListener() {
            @Override
            public void onImpression(View view) {
              slot.impressed = true;
              slot.impressionTime = System.currentTimeMillis();
              if (listener != null) {
                listener.onAdImpression(AdInstance.NATIVE, slot.position);
              }

              RemoteConfig.getInstance(activity).logEvent("ADSDK_广告位_显示", "MOPUB_NATIVE", slot.adUnitId);
              RemoteConfig.getInstance(activity).logEvent("ADSDK_广告位", slot.adUnitId, "显示_NATIVE");
              // After an impression a replacement ad is loaded with time 0, which skips
              // loadNative's already-showable check.
              handler.post(new Runnable() {
                @Override
                public void run() {
                  loadNative(slot, 0);
                }
              });
            }

            @Override
            public void onClick(View view) {
              // Once clicked, canShowNative rejects the slot until the next load clears this flag.
              slot.clicked = true;
              RemoteConfig.getInstance(activity).logEvent("ADSDK_广告位_点击", "MOPUB_NATIVE", slot.adUnitId);
              if (listener != null) {
                listener.onAdClicked(AdInstance.NATIVE, slot.position);
              }
            }
          });
        }

        @Override
        public void onNativeFail(NativeErrorCode errorCode) {
          // A failure clears only loading; the previous ad and its loaded flag stay in place while
          // the retry is scheduled.
          RemoteConfig.getInstance(activity).setLoadState(slot.adUnitId, false);
          slot.loading = false;
          if (listener != null) {
            listener.onAdError(AdInstance.NATIVE, slot.position, errorCode.toString());
            listener.onAdUnitError(AdInstance.NATIVE, slot.adUnitId, errorCode.toString());
          }
          scheduleNativeRetry(slot);
        }
      });

      // The binder maps view ids to the ad's fields. NativeRenderer may inflate a height-specific
      // layout, but it fills that layout through these same ids.
      final ViewBinder viewBinder = new ViewBinder.Builder(R.layout.adsplugin_native_match_parent_ad_layout_mopub)
          .mainImageId(R.id.ads_plugin_native_main_image)
          .iconImageId(R.id.ads_plugin_native_ad_icon)
          .titleId(R.id.ads_plugin_native_ad_title)
          .textId(R.id.ads_plugin_native_ad_body)
          .callToActionId(R.id.ads_plugin_native_ad_call_to_action)
          .privacyInformationIconImageId(R.id.ads_plugin_native_privacy_information_icon)
          .build();

      NativeRenderer renderer = new NativeRenderer(viewBinder, slot);
      slot.loader.registerAdRenderer(renderer);
    }

    slot.loader.makeRequest();
    RemoteConfig.getInstance(activity).logEvent("ADSDK_广告位_请求", "MOPUB_NATIVE", slot.adUnitId);
    if (listener != null) {
      listener.onAdRequested(AdInstance.NATIVE, slot.adUnitId);
    }
  }

  /**
   * Reuses or creates the slot's container, clears it and adds a freshly built ad view. An
   * exception is logged frame by frame through logDebug and can leave the container empty, which
   * makes canShowNative reject the slot.
   */
  private void buildNativeView(NativeSlot slot, int position, int height, NativeStyle style) {

    try {
      if (slot.container == null) {
        slot.container = new NativeAdContainer(activity);
      }
      slot.container.removeAllViews();
      // Recorded before the build, so even a failed build counts as done for this height and
      // style, and getNativeAd will not retry it for the same request.
      slot.height = height;
      slot.style = style;

      AdapterHelper adapterHelper = new AdapterHelper(activity, 0, 3);
      View adView = adapterHelper.getAdView(null, null, slot.nativeAd, null);

      FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
      // StyleNull keeps WRAP_CONTENT; any other style forces the requested height in pixels.
      if (style != NativeStyle.StyleNull) {
        layoutParams.height = height;
      }
      slot.container.addView(adView, layoutParams);
    } catch (Exception e) {
      StackTraceElement[] elements = e.getStackTrace();
      if (elements != null) {
        for (StackTraceElement element : elements) {
          RemoteConfig.getInstance(activity).logDebug(element.toString());
        }
      }
    }

  }

  /**
   * Renderer bound to one slot; it picks the layout from that slot's style and height at the
   * moment the view is created.
   */
  class NativeRenderer extends MoPubStaticNativeAdRenderer {
    private NativeSlot slot;

    public NativeRenderer(@NonNull ViewBinder viewBinder, NativeSlot slot) {
      super(viewBinder);
      this.slot = slot;
    }

    @NonNull
    @Override
    public View createAdView(@NonNull Context context, @Nullable ViewGroup parent) {
      LayoutInflater inflater = LayoutInflater.from(activity);
      int layout = R.layout.adsplugin_native_match_parent_ad_layout_mopub;
      // Without a style the layout is picked by the requested height
      if (slot.style == NativeStyle.StyleNull) {
        // Example: height 80 selects the 80 layout, while 100 matches no case and falls back to
        // the match_parent layout.
        switch (slot.height) {
          case 50: {
            layout = R.layout.adsplugin_native_50_ad_layout_mopub;
            break;
          }
          case 80: {
            layout = R.layout.adsplugin_native_80_ad_layout_mopub;
            break;
          }
          case 150: {
            layout = R.layout.adsplugin_native_150_ad_layout_mopub;
            break;
          }
          case 180: {
            layout = R.layout.adsplugin_native_180_ad_layout_mopub;
            break;
          }
          case 250: {
            layout = R.layout.adsplugin_native_250_ad_layout_mopub;
            break;
          }
          case 300: {
            layout = R.layout.adsplugin_native_300_ad_layout_mopub;
            break;
          }
          default: {
            layout = R.layout.adsplugin_native_match_parent_ad_layout_mopub;
            break;
          }
        }
      }
      return LayoutInflater.from(context)
          .inflate(layout, parent, false);
    }

    @Override
    public void renderAdView(@NonNull View view, @NonNull StaticNativeAd staticNativeAd) {
      // Fills the inflated view through the binder ids passed to the constructor.
      super.renderAdView(view, staticNativeAd);
    }
  }

  /**
   * While paused or offline, it re-checks every retryIntervalSeconds without counting an attempt.
   * In retryMode 1 it stops once retryCount reaches maxRetries; any other mode retries without a
   * limit.
   */
  private void scheduleNativeRetry(final NativeSlot slot) {
    GameConfig config = RemoteConfig.getInstance(activity).getConfig();
    if (RemoteConfig.getInstance(activity).isPaused() || !RemoteConfig.getInstance(activity).isNetworkReady(activity)) {
      handler.postDelayed(new Runnable() {
        @Override
        public void run() {
          scheduleNativeRetry(slot);
        }
      }, config.timingConfig.retryIntervalSeconds * 1000);
      return;
    }

    if (config.timingConfig.retryMode == 1) {
      if (slot.retryCount >= config.timingConfig.maxRetries) {
        return;
      }
    }
    // Counted before the delay is computed, so the first retry waits one interval. With
    // retryIntervalSeconds 5, attempts 1, 2 and 3 wait 5000, 10000 and 15000 ms.
    slot.retryCount++;
    // The delay grows with each attempt
    handler.sendMessageDelayed(handler.obtainMessage(10001, slot), slot.retryCount * config.timingConfig.retryIntervalSeconds * 1000);
  }

  /**
   * Mirrors scheduleNativeRetry for interstitial slots, posting a message with its own code and
   * the slot as the message object.
   */
  private void scheduleInterstitialRetry(final InterstitialSlot slot) {
    GameConfig config = RemoteConfig.getInstance(activity).getConfig();
    if (RemoteConfig.getInstance(activity).isPaused() || !RemoteConfig.getInstance(activity).isNetworkReady(activity)) {
      handler.postDelayed(new Runnable() {
        @Override
        public void run() {
          scheduleInterstitialRetry(slot);
        }
      }, config.timingConfig.retryIntervalSeconds * 1000);
      return;
    }

    // With maxRetries 3 in retryMode 1, the fourth failure finds retryCount 3 and schedules
    // nothing further.
    if (config.timingConfig.retryMode == 1) {
      if (slot.retryCount >= config.timingConfig.maxRetries) {
        return;
      }
    }
    slot.retryCount++;
    // The delay grows with each attempt
    handler.sendMessageDelayed(handler.obtainMessage(10002, slot), slot.retryCount * config.timingConfig.retryIntervalSeconds * 1000);
  }
}
