package app.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bestgo.adsplugin.ads.NativeStyle;
import com.google.android.gms.ads.formats.NativeAdOptions;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Remote config and ad facade, one per process. Values live in the "ourdefault_game_config" prefs
 * as the server writes them: plain keys (switches such as "optimize_ad_native" as a hex network
 * mask, "clean_count", ...) and sections of the form "{k=v}{k=v}":
 * <ul>
 * <li>ad unit groups, "{0=id,id}{1=id}": admob_full (interstitial), admob_full_native,
 * admob_native (feed), admob_video, admob_banner, admob_native_50, admob_native_banner;
 * unity_full and unity_video hold Unity placement ids the same way;</li>
 * <li>ad_settings: retry_interval (s), retry_mode (1 = cap at max_retries), max_retries,
 * native_cache_ms, banner_reload_mode, media_chance, loading_chance, loading_mode;</li>
 * <li>ad_loading: mode, placements (ad names, comma separated);</li>
 * <li>unity_ads: enabled, game_id, full_enabled, full_daily_limit, video_enabled,
 * video_max_shows;</li>
 * <li>update_prompt: update_id, enabled, start_hour, daily_limit, interval_seconds, max_days,
 * target_version_code.</li>
 * </ul>
 * It owns the AdMob slot engine and the Unity engine; ScanFlags.ADMOB is AdMob's bit in a network mask.
 */
public class RemoteConfig {
    /**
     * An anonymous DebugLogger that overrides nothing, so tracker is never null and needs no
     * check.
     */
    private static final DebugLogger NO_TRACKER = new DebugLogger() {
    };

    /** Event sink (Firebase through AccessibilityLogger). */
    public static DebugLogger analytics;
    /** How long a loaded full-screen ad stays valid, in ms. */
    public static long cacheDuration = 3600000;
    public static int adChoicesPlacement = NativeAdOptions.ADCHOICES_TOP_RIGHT;
    /** Per native group background and text colours; null keeps the layout's colours. */
    public static int[] backgroundColors;
    public static int[] textColors;

    private static RemoteConfig instance;
    private static Context appContext;
    /**
     * Test device ids per network, keyed by the network's mask value; access is not synchronised.
     */
    private static final HashMap<Integer, ArrayList<String>> testDevices = new HashMap<>();

    private final Context context;
    private GameConfig gameConfig = new GameConfig();
    private AdSlotManager adSlotManager;
    private final UnityAdManager unityAdManager = new UnityAdManager();
    private final AdStats adStats = new AdStats();
    private final HashMap<String, Boolean> loadStates = new HashMap<>();
    private DebugLogger tracker = NO_TRACKER;
    private String tag;
    private String currentBannerId = "";
    private ResultCallback pendingCallback;

    protected RemoteConfig(Context context) {
        this.context = context;
    }

    /** A null context returns the existing instance. */
    public static synchronized RemoteConfig getInstance(Context context) {
        // Only the first call with a non-null context creates the instance; later contexts are
        // ignored, and a null one before then returns null.
        if (instance == null && context != null) {
            // The application context is held statically because it lives as long as the process;
            // the given context is used only if it has none.
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            instance = new RemoteConfig(appContext);
            // The config is read once here; loadConfig and refresh read the store again.
            instance.gameConfig = instance.readGameConfig();
        }
        return instance;
    }

    public static Context getContext() {
        return appContext;
    }

    public static void register(ScanFlags network, String deviceId) {
        ArrayList<String> devices = testDevices.get(network.getValue());
        if (devices == null) {
            devices = new ArrayList<>();
            testDevices.put(network.getValue(), devices);
        }
        // Duplicates are kept: registering the same id twice lists it twice.
        devices.add(deviceId);
    }

    public static Iterable<String> getTestDevices(ScanFlags network) {
        ArrayList<String> devices = testDevices.get(network.getValue());
        // A network with no devices gets a new empty list, not a shared one.
        return devices != null ? devices : new ArrayList<String>();
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setDebugMode(boolean debug) {
        DebugLog.debugEnabled = debug;
        tracker = debug ? new FirebaseDebugLogger() : NO_TRACKER;
    }

    /** The debug tracker; never the analytics sink, which itself forwards to the tracker. */
    public DebugLogger getTracker() {
        return tracker;
    }

    /** Reads the config, creates the ad engines on the first call, and preloads full-screen and feed ads. */
    public void loadConfig() {
        gameConfig = readGameConfig();
        // The first call builds both engines; later calls only rebuild the slots from the fresh
        // config.
        if (adSlotManager == null) {
            adSlotManager = new AdSlotManager(context);
            adSlotManager.setAdListener(new SlotListener());
            adSlotManager.setNativeFeedEnabled(true);
            adSlotManager.setInterstitialEnabled(true);
            adSlotManager.setFullNativeEnabled(true);
            unityAdManager.init(context);
        } else {
            adSlotManager.refreshSlots();
        }
        // Preloading runs on every call, after the slots match the config just read.
        adSlotManager.loadAllInterstitials();
        adSlotManager.loadAllFullNatives();
        adSlotManager.loadAllFeedAds();
        UpdateService.start(context);
    }

    /** There is no config server in this build: the store holds what was last written to it. */
    public void syncConfig() {
    }

    public void refresh() {
        gameConfig = readGameConfig();
        if (adSlotManager != null) {
            adSlotManager.refreshSlots();
        }
    }

    public GameConfig getConfig() {
        return gameConfig;
    }

    public String getConfig(String key, String defaultValue) {
        return GameConfig.getConfigString(context, key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return GameConfig.getConfigString(context, key, defaultValue);
    }

    /** Remote flag "flag_<id>" is "1". */
    public boolean isEnabled(int id) {
        // Any value but exactly "1", including a missing key, means off.
        return "1".equals(getString("flag_" + id, "0"));
    }

    /** Local one-time flags. */
    public boolean isFlagSet(int id) {
        // Kept in their own prefs file, apart from the server values in the config store.
        return context.getSharedPreferences("remote_config_flags", Context.MODE_PRIVATE).getBoolean("flag_" + id, false);
    }

    public void setFlag(int id) {
        context.getSharedPreferences("remote_config_flags", Context.MODE_PRIVATE).edit().putBoolean("flag_" + id, true).apply();
    }

    public boolean isJunkCleanNotifyEnabled() {
        // On by default: only an explicit "0" turns the reminder off.
        return !"0".equals(getString("junk_clean_notify", "1"));
    }

    public boolean isNewUser() {
        return NewUserPrefs.isNewUser(context);
    }

    public AdStats getAdStats() {
        return adStats;
    }

    // Native ads (feed groups)

    public boolean isNativeAdLoaded(int position, ScanFlags network) {
        // A non-AdMob network or a position past the configured groups answers false instead of
        // indexing out of range.
        if (!isAdmob(network) || position >= gameConfig.admobNative.size()) {
            return false;
        }
        for (int i = 0; i < gameConfig.admobNative.get(position).items.size(); i++) {
            if (slots().hasFeedAdAt(position, i, false)) {
                return true;
            }
        }
        return false;
    }

    public void loadNativeAd(int position, ScanFlags network) {
        if (isAdmob(network)) {
            slots().loadFeedAdsByGroup(position);
        }
    }

    public View getNativeView(int position, int height, NativeStyle style, String adName) {
        // The network is not checked here; a position past the groups returns null.
        if (position >= gameConfig.admobNative.size()) {
            return null;
        }
        for (int i = 0; i < gameConfig.admobNative.get(position).items.size(); i++) {
            // The first unit of the group with a ready view wins; adName plays no part in the
            // lookup.
            View view = slots().getNativeFeedView(position, i, height, style, false);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    /** Puts the group's ad into the container; a container already used on another screen is moved. */
    public void showNativeAd(int position, int height, ViewGroup container, FrameLayout.LayoutParams params,
                             String adName, ScanFlags network) {
        if (!isAdmob(network)) {
            return;
        }
        View view = getNativeView(position, height, NativeStyle.StyleNull, adName);
        if (view == null) {
            return;
        }
        // A view can have only one parent, so addView would throw if it were still attached
        // elsewhere.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view, params);
    }

    // Full-screen ads

    public boolean isFullAdLoaded(ScanFlags network) {
        // A mask can hold several bits, so the AdMob test and the Unity test below are made
        // independently.
        if (isAdmob(network) && (slots().hasInterstitialAd() || slots().hasFullNativeAd())) {
            return true;
        }
        // A mask with AdMob and another network falls through to Unity when AdMob has nothing
        // ready.
        return isOtherNetwork(network) && unityAdManager.isFullReady();
    }

    public void loadFullAd(ScanFlags network) {
        if (isAdmob(network)) {
            slots().loadAllInterstitials();
            slots().loadAllFullNatives();
        }
    }

    /** adName is the placement, matched against the loading-screen placements. */
    public void showFullAd(ScanFlags network, String adName) {
        // Preference order is interstitial, then full-screen native, then Unity; at most one is
        // shown.
        if (isAdmob(network) && slots().hasInterstitialAd()) {
            slots().showInterstitial(adName);
        } else if (isAdmob(network) && slots().hasFullNativeAd()) {
            slots().showFullNative(adName);
        } else if (isOtherNetwork(network) && unityAdManager.isFullReady()) {
            unityAdManager.showFull(adName);
        }
    }

    /**
     * Shows an interstitial and answers true once it has closed; answers false at once when none
     * is ready.
     */
    public void showFullAdWithCallback(String adName, ResultCallback callback) {
        // Only an interstitial counts here; a ready full native or Unity ad still answers false.
        if (!slots().hasInterstitialAd()) {
            if (callback != null) {
                callback.onResult(false);
            }
            return;
        }
        // A second call before the ad closes replaces this callback, and the first one is never
        // answered.
        pendingCallback = callback;
        slots().showInterstitial(adName);
    }

    // Engine support

    public void registerUnit(String id) {
        // Only the first registration records false; later ones keep the stored state.
        if (!loadStates.containsKey(id)) {
            loadStates.put(id, false);
        }
    }

    /** The config holds no block list, so no unit is blocked. */
    public boolean isBlocked(String id) {
        return false;
    }

    public void setLoadState(String id, boolean loaded) {
        loadStates.put(id, loaded);
    }

    /** Requests go out at once. */
    public long getRetryDelay(int group, AdInstance type, String id, long firstAttemptMillis) {
        return 0;
    }

    public boolean isPaused() {
        return false;
    }

    public boolean isNetworkReady(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no manager or no active network, the device counts as offline.
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    public boolean isNativeRetryPending() {
        return false;
    }

    public void cancelNativeRetry() {
    }

    public void logEvent(String category, String action, String label) {
        if (analytics != null) {
            analytics.logParams(category, action, label);
        }
    }

    public void logDebug(String message) {
        DebugLog.debugLog(message);
    }

    public String getCurrentBannerId() {
        return currentBannerId;
    }

    public void recordBannerShown(String id) {
        currentBannerId = id;
    }

    public boolean hasAlternateBanner() {
        // False when there are no banner ids or every id equals the current one.
        for (String id : bannerIds()) {
            if (!id.equals(currentBannerId)) {
                return true;
            }
        }
        return false;
    }

    /** Moves the current banner id on to the next configured one. */
    public void rotateBanner() {
        ArrayList<String> ids = bannerIds();
        if (ids.size() > 0) {
            // With ids [a, b, c], b moves to c and c wraps to a; an id not in the list has index
            // -1 and moves to a.
            currentBannerId = ids.get((ids.indexOf(currentBannerId) + 1) % ids.size());
        }
    }

    private ArrayList<String> bannerIds() {
        ArrayList<String> ids = new ArrayList<>();
        // All banner groups are flattened in config order, so rotation runs through every group's
        // ids.
        for (GameConfig.GroupList group : gameConfig.admobBanner) {
            ids.addAll(group.items);
        }
        return ids;
    }

    private AdSlotManager slots() {
        // Any ad call made before loadConfig runs it, preloads included.
        if (adSlotManager == null) {
            loadConfig();
        }
        return adSlotManager;
    }

    private static boolean isAdmob(ScanFlags network) {
        // True whenever the AdMob bit is set, whatever other bits the mask carries.
        return (network.getValue() & ScanFlags.ADMOB.getValue()) != 0;
    }

    private static boolean isOtherNetwork(ScanFlags network) {
        // True when any bit other than AdMob's is set; a mask holding both passes both tests.
        return (network.getValue() & ~ScanFlags.ADMOB.getValue()) != 0;
    }

    /** Keeps the ad counters and hands a closed interstitial on to the waiting callback. */
    private class SlotListener extends AdViewListener {
        @Override
        public void onAdLoaded(AdInstance type, int group) {
            adStats.recordLoaded(type, group);
        }

        @Override
        public void onAdShown(AdInstance type, int group, String placement) {
            adStats.recordShown(type, group);
        }

        @Override
        public void onAdError(AdInstance type, int group, String message) {
            adStats.recordError(type, group, message);
        }

        @Override
        public void onAdClosed(AdInstance type, int group) {
            adStats.recordClosed(type, group);
            // Only an interstitial close answers the callback; the field is cleared first so the
            // callback can start another show.
            if (type == AdInstance.INTERSTITIAL && pendingCallback != null) {
                ResultCallback callback = pendingCallback;
                pendingCallback = null;
                callback.onResult(true);
            }
        }
    }

    // Reading the store

    private GameConfig readGameConfig() {
        // A new object each time, so callers holding the previous GameConfig see no change to it.
        GameConfig config = new GameConfig();
        readGroups("admob_full", config.admobFull);
        readGroups("admob_full_native", config.admobFullNative);
        readGroups("admob_native", config.admobNative);
        readGroups("admob_video", config.admobVideo);
        readGroups("admob_banner", config.admobBanner);
        readGroups("admob_native_50", config.admobNative50);
        readGroups("admob_native_banner", config.admobNativeBanner);

        HashMap<String, String> settings = GameConfig.loadGameConfig(context, "ad_settings");
        GameConfig.TimingConfig timing = config.timingConfig;
        // With keys absent, a retry comes every 30 s, up to 3 times, and retry_mode is 0 rather
        // than the capped mode 1.
        timing.retryIntervalSeconds = GameConfig.getIntValue(settings, "retry_interval", 30);
        timing.retryMode = GameConfig.getIntValue(settings, "retry_mode", 0);
        timing.maxRetries = GameConfig.getIntValue(settings, "max_retries", 3);
        timing.cacheWindow = GameConfig.getIntValue(settings, "native_cache_ms", 0);
        timing.bannerReloadMode = GameConfig.getIntValue(settings, "banner_reload_mode", 0);
        timing.mediaChance = GameConfig.getIntValue(settings, "media_chance", 0);
        timing.loadingChance = GameConfig.getIntValue(settings, "loading_chance", 0);
        timing.loadingMode = GameConfig.getIntValue(settings, "loading_mode", 0);

        HashMap<String, String> loading = GameConfig.loadGameConfig(context, "ad_loading");
        config.textConfig.mode = GameConfig.getIntValue(loading, "mode", 0);
        // An empty or missing placements value gives an empty list.
        config.textConfig.placements = splitIds(GameConfig.getStringValue(loading, "placements", ""));

        HashMap<String, String> unity = GameConfig.loadGameConfig(context, "unity_ads");
        config.switchConfig.enabled = GameConfig.getIntValue(unity, "enabled", 0);
        config.switchConfig.gameId = GameConfig.getStringValue(unity, "game_id", "");
        config.rangeConfig.enabled = GameConfig.getIntValue(unity, "full_enabled", 0);
        config.rangeConfig.dailyLimit = GameConfig.getIntValue(unity, "full_daily_limit", 0);
        config.toggleConfig.enabled = GameConfig.getIntValue(unity, "video_enabled", 0);
        config.toggleConfig.maxShows = GameConfig.getIntValue(unity, "video_max_shows", 0);
        // Unity placement groups use the same indexed layout as the AdMob groups.
        readPlacements("unity_full", config.fullAdInstances);
        readPlacements("unity_video", config.videoAdInstances);

        HashMap<String, String> update = GameConfig.loadGameConfig(context, "update_prompt");
        GameConfig.UpdateConfig prompt = config.updateConfig;
        prompt.updateId = GameConfig.getIntValue(update, "update_id", 0);
        prompt.enabled = GameConfig.getIntValue(update, "enabled", 0);
        prompt.startHour = GameConfig.getIntValue(update, "start_hour", 0);
        prompt.dailyLimit = GameConfig.getIntValue(update, "daily_limit", 0);
        prompt.intervalSeconds = GameConfig.getIntValue(update, "interval_seconds", 0);
        prompt.maxDays = GameConfig.getIntValue(update, "max_days", 0);
        prompt.targetVersionCode = GameConfig.getIntValue(update, "target_version_code", 0);
        return config;
    }

    /** Groups "{0=a,b}{1=c}" in order from 0 until the first missing index. */
    private ArrayList<ArrayList<String>> readIdGroups(String key) {
        HashMap<String, String> map = GameConfig.loadGameConfig(context, key);
        ArrayList<ArrayList<String>> groups = new ArrayList<>();
        // Stops at the first gap: with keys 0, 1 and 3 only groups 0 and 1 are read, and with no
        // key 0 there are no groups.
        for (int i = 0; map.containsKey(String.valueOf(i)); i++) {
            groups.add(splitIds(map.get(String.valueOf(i))));
        }
        return groups;
    }

    private void readGroups(String key, ArrayList<GameConfig.GroupList> target) {
        for (ArrayList<String> ids : readIdGroups(key)) {
            GameConfig.GroupList group = new GameConfig.GroupList();
            // Every group carries its section key as its name, such as "admob_banner".
            group.name = key;
            group.items = ids;
            target.add(group);
        }
    }

    private void readPlacements(String key, ArrayList<AdInstance> target) {
        for (ArrayList<String> ids : readIdGroups(key)) {
            AdInstance group = new AdInstance(key);
            group.placementIds = ids;
            target.add(group);
        }
    }

    private static ArrayList<String> splitIds(String value) {
        ArrayList<String> ids = new ArrayList<>();
        // Null reads as empty; ids are trimmed and blanks dropped, so " a, ,b" gives [a, b].
        for (String id : TextUtils.split(value == null ? "" : value, ",")) {
            if (!TextUtils.isEmpty(id.trim())) {
                ids.add(id.trim());
            }
        }
        return ids;
    }
}
