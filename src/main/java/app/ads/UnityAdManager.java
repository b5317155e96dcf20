/*
 * Builds flat lists of full-screen and video ad placements from the remote game config and tracks
 * which ones Unity Ads has reported as loaded. After init, each placement id becomes a slot that
 * records its group index and its position within that group. The SDK listener sets a slot's ready
 * flag when the placement loads and clears it when playback finishes, logging events and stats
 * along the way. Callers can ask whether a full-screen ad is ready overall, within a group, or at
 * an exact slot, and can show the first ready slot that matches the same filters. Showing clears
 * the flag at once and stores the caller's tag, which the start callback later adds to the video
 * log event.
 */
package app.ads;

import android.content.Context;
import android.text.TextUtils;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.misc.Utilities;

import java.util.ArrayList;

public class UnityAdManager {
    private Context context;
    private boolean fullEnabled;
    private boolean videoEnabled;
    /**
     * Receives the reward result when a video slot finishes; while it is null, finish results are
     * not passed on.
     */
    private StateCallback listener;
    /**
     * Stays null if init returns early because the switch is off or the game id is empty, which is
     * why the query and show methods check for null first.
     */
    private ArrayList<AdSlot> fullSlots;
    private ArrayList<AdSlot> videoSlots;
    private long lastShowTime = -1;
    private String showTag = "";
    /**
     * Holds the tag from the most recent show call, overwritten by each one; only the video start
     * callback reads it.
     */
    private String pendingTag = "";

    public void init(Context context) {
        this.context = context;
        GameConfig gameConfig = RemoteConfig.getInstance(context).getConfig();
        // Nothing is set up, slot lists included, unless the switch equals exactly 1 and a game id
        // is present.
        if (gameConfig.switchConfig.enabled != 1 || TextUtils.isEmpty(gameConfig.switchConfig.gameId)) {
            return;
        }
        // Full-screen ads count as enabled only when their config is on and the daily limit is
        // positive, so a limit of 0 disables them even with the switch at 1.
        if (gameConfig.rangeConfig.enabled == 1 && gameConfig.rangeConfig.dailyLimit > 0) { this.fullEnabled = true; }else { this.fullEnabled = false; }
        if (gameConfig.toggleConfig.enabled == 1 && gameConfig.toggleConfig.maxShows > 0) { this.videoEnabled = true; }else { this.videoEnabled = false; }
        // The SDK is started only if at least one ad kind is enabled, yet the slot lists below are
        // built either way.
        if (fullEnabled || videoEnabled) {
            UnityAds.initialize(context, gameConfig.switchConfig.gameId, new UnityListener(), false);
        }
        // Flattens the groups into one list in config order; for example, groups [[a,b],[c]] give
        // slots a(0,0), b(0,1) and c(1,0). This order decides which slot the show methods pick
        // first.
        ArrayList<AdSlot> _fullSlots = new ArrayList<>();
        for (int i = 0; i < gameConfig.fullAdInstances.size(); i++) {
            AdInstance entry = gameConfig.fullAdInstances.get(i);
            for (int j = 0; j < entry.placementIds.size(); j++) {
                AdSlot slot = new AdSlot();
                slot.placementId = entry.placementIds.get(j);
                slot.groupIndex = i;
                slot.indexInGroup = j;
                _fullSlots.add(slot);
            }
        }
        this.fullSlots = _fullSlots;
        ArrayList<AdSlot> _videoSlots = new ArrayList<>();
        for (int i = 0; i < gameConfig.videoAdInstances.size(); i++) {
            AdInstance entry = gameConfig.videoAdInstances.get(i);
            for (int j = 0; j < entry.placementIds.size(); j++) {
                AdSlot slot = new AdSlot();
                slot.placementId = entry.placementIds.get(j);
                slot.groupIndex = i;
                slot.indexInGroup = j;
                _videoSlots.add(slot);
            }
        }
        this.videoSlots = _videoSlots;
    }

    /**
     * Returns true on the first slot that both the local flag marks ready and the SDK confirms is
     * ready. A slot whose flag is set but which the SDK no longer reports ready is skipped, not
     * cleared.
     */
    public boolean isFullReady() {
        if (!fullEnabled) {
            return false;
        }
        for (int i = 0; fullSlots != null && i < fullSlots.size(); i++) {
            if (!fullSlots.get(i).ready) {
            } else {
                if (UnityAds.isReady(fullSlots.get(i).placementId)) {
                    return true;
                } else {
                }
            }
        }
        return false;
    }

    /**
     * Applies the same double check as isFullReady, limited to slots whose group index matches; a
     * group index with no slots yields false.
     */
    public boolean isFullReadyInGroup(int groupIndex) {
        if (!fullEnabled) {
            return false;
        }
        if (fullSlots == null) { return false; }
        for (int i = 0; i < fullSlots.size(); i++) {
            if (fullSlots.get(i).groupIndex == groupIndex) {
                if (fullSlots.get(i).ready) {
                    if (UnityAds.isReady(fullSlots.get(i).placementId)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Matches at most one slot, since init creates exactly one slot per group and position pair.
     */
    public boolean isFullReadyInSlot(int groupIndex, int index) {
        if (!fullEnabled) {
            return false;
        }
        if (fullSlots == null) { return false; }
        for (int i = 0; i < fullSlots.size(); i++) {
            if (fullSlots.get(i).groupIndex == groupIndex  && fullSlots.get(i).indexInGroup == index) {
                if (fullSlots.get(i).ready) {
                    if (UnityAds.isReady(fullSlots.get(i).placementId)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Picks the first slot flagged ready in list order, consulting only the local flag and not the
     * SDK; if no slot is ready, nothing is shown and the tag is not stored.
     */
    public void showFull(String tag) {
        if (fullSlots == null) { return; }
        for (int i = 0; fullSlots != null && i < fullSlots.size(); i++) {
            AdSlot slot = fullSlots.get(i);
            if (slot.ready) {
                showSlot(slot, tag);
                break;
            }
        }
    }

    /**
     * Makes the same first-ready pick but only within one group; ready slots in other groups are
     * ignored even when this group has none.
     */
    public void showFullInGroup(int groupIndex, String tag) {
        if (fullSlots == null) { return; }
        for (int i = 0; fullSlots != null && i < fullSlots.size(); i++) {
            AdSlot slot = fullSlots.get(i);
            if (slot.groupIndex != groupIndex) { continue; }
            if (slot.ready) {
                showSlot(slot, tag);
                break;
            }
        }
    }

    /**
     * Shows only the slot at this exact group and position, and only if its flag is set.
     */
    public void showFullInSlot(int groupIndex, int index, String tag) {
        if (fullSlots == null) { return; }
        for (int i = 0; fullSlots != null && i < fullSlots.size(); i++) {
            AdSlot slot = fullSlots.get(i);
            if (slot.groupIndex != groupIndex || slot.indexInGroup != index) { continue; }
            if (slot.ready) {
                showSlot(slot, tag);
                break;
            }
        }
    }

    private void showSlot(AdSlot slot, String tag) {
        // The flag is cleared before showing so a second show call cannot pick the same slot; it
        // turns true again only on the next load callback for that placement.
        slot.ready = false;
        pendingTag = tag;
        UnityAds.show(context, slot.placementId);
    }

    class UnityListener implements IUnityAdsListener {

        private UnityListener() {}

        @Override
        public void onUnityAdsReady(final String placementId) {
            // Each SDK callback is moved to the UI thread, so every change the SDK triggers to
            // slot flags happens on that one thread.
            Utilities.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The placement id is searched in both lists, so an id that appears in each
                    // marks both kinds ready. Within a list only the first matching slot is
                    // updated, so a duplicated id leaves its later copies never ready.
                    for (int i = 0; i < fullSlots.size(); i++) {
                        AdSlot slot = fullSlots.get(i);
                        if (slot.placementId.equals(placementId)) {
                            RemoteConfig.getInstance(context).logEvent("ADSDK_广告位_加载成功", "UNITY_FULL", placementId);
                            RemoteConfig.getInstance(context).getAdStats().recordLoaded(AdInstance.TYPE_FULL, slot.groupIndex);
                            RemoteConfig.getInstance(context).getAdStats().recordLoadedPlacement(AdInstance.TYPE_FULL, slot.placementId);
                            slot.ready = true;
                            break;
                        }
                    }
                    for (int i = 0; i < videoSlots.size(); i++) {
                        AdSlot slot = videoSlots.get(i);
                        if (slot.placementId.equals(placementId)) {
                            RemoteConfig.getInstance(context).logEvent("ADSDK_广告位_加载成功", "UNITY_VIDEO", placementId);
                            RemoteConfig.getInstance(context).getAdStats().recordLoaded(AdInstance.TYPE_VIDEO, slot.groupIndex);
                            RemoteConfig.getInstance(context).getAdStats().recordLoadedPlacement(AdInstance.TYPE_VIDEO, slot.placementId);
                            slot.ready = true;
                            break;
                        }
                    }
                }
            });
        }

        @Override
        public void onUnityAdsStart(final String placementId) {
            Utilities.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Logs and counts the show against the matched slot's group without touching
                    // the ready flag, which showSlot has already cleared.
                    for (int i = 0; i < fullSlots.size(); i++) {
                        AdSlot slot = fullSlots.get(i);
                        if (slot.placementId.equals(placementId)) {
                            RemoteConfig.getInstance(context).logEvent("ADSDK_广告位_显示", "UNITY_FULL", placementId);
                            RemoteConfig.getInstance(context).logEvent("ADSDK_广告位", placementId, "显示_FULL");
                            RemoteConfig.getInstance(context).getAdStats().recordShown(AdInstance.TYPE_FULL, slot.groupIndex);
                            break;
                        }
                    }
                    for (int i = 0; i < videoSlots.size(); i++) {
                        AdSlot slot = videoSlots.get(i);
                        if (slot.placementId.equals(placementId)) {
                            RemoteConfig.getInstance(context).logEvent("ADSDK_广告位_显示", "UNITY_VIDEO", placementId);
                            RemoteConfig.getInstance(context).logEvent("ADSDK_广告位", placementId, "显示_VIDEO");
                            // Video starts also log the tag from the last show call, whichever
                            // placement that call chose.
                            RemoteConfig.getInstance(context).logEvent("ADSDK_广告位_VIDEO", "显示_" + pendingTag, placementId);
                            RemoteConfig.getInstance(context).getAdStats().recordShown(AdInstance.TYPE_VIDEO, slot.groupIndex);
                            break;
                        }
                    }
                }
            });
        }

        @Override
        public void onUnityAdsFinish(final String placementId, final UnityAds.FinishState finishState) {
            Utilities.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Closings are counted per group for both kinds, and the flag is cleared again
                    // so the slot stays unready until the SDK reports it loaded anew.
                    for (int i = 0; i < fullSlots.size(); i++) {
                        AdSlot slot = fullSlots.get(i);
                        if (slot.placementId.equals(placementId)) {
                            RemoteConfig.getInstance(context).getAdStats().recordClosed(AdInstance.TYPE_FULL, slot.groupIndex);
                            slot.ready = false;
                            break;
                        }
                    }
                    for (int i = 0; i < videoSlots.size(); i++) {
                        AdSlot slot = videoSlots.get(i);
                        if (slot.placementId.equals(placementId)) {
                            RemoteConfig.getInstance(context).getAdStats().recordClosed(AdInstance.TYPE_VIDEO, slot.groupIndex);
                            slot.ready = false;
                            if (listener != null) {
                                // Only video slots notify the listener: onRewarded for a completed
                                // view, onNotRewarded for any other finish state.
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    listener.onRewarded();
                                } else {
                                    listener.onNotRewarded();
                                }
                            }
                            break;
                        }
                    }
                }
            });
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, final String message) {
            Utilities.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The error callback carries no placement id, so every error is recorded under
                    // the video kind with group 0 and the SDK message.
                    RemoteConfig.getInstance(context).getAdStats().recordError(AdInstance.TYPE_VIDEO, 0, message);
                }
            });
        }

    }

    /**
     * Holds one placement id and its position in the config groups; the load callback sets ready,
     * and both showSlot and the finish callback clear it.
     */
    class AdSlot {
        public String placementId;
        public int groupIndex;
        public int indexInGroup;
        public boolean ready;

        private AdSlot() {}
    }
}
