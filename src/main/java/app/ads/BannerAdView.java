/*
 * Click handler for one ad whose AdInfo supplies a link and a key. A click opens the link,
 * preferring the Play Store app when it is installed, and logs one of two click events, chosen by
 * the crossPromo flag. hideIfMatch hides the ad's container when the given key names this ad.
 */
package app.ads;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;

public class BannerAdView implements View.OnClickListener {

    public AdConfig.AdInfo adInfo;

    private Activity activity;
    private FrameLayout adContainer;
    private boolean crossPromo;
    private boolean clicked;

    public BannerAdView(Activity activity) {
        this.activity = activity;
    }

    private void openLink(String link, boolean browserOnly) {
        boolean googlePlayAvailable = false;
        try {
            // This throws NameNotFoundException when the store package is absent, leaving
            // googlePlayAvailable false, so the link goes to any handler for the URI.
            activity.getPackageManager().getApplicationInfo("com.android.vending", 0 );
            googlePlayAvailable = true;
        } catch(PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }
        try {
            Uri uri = Uri.parse(link);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Pinning the intent to the store package is skipped when browserOnly is set.
            if (googlePlayAvailable && !browserOnly) {
                intent.setPackage("com.android.vending");
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        clicked = true;
        openLink(adInfo.link, adInfo.browserOnly);
        if (crossPromo) {
            RemoteConfig.getInstance(activity).logEvent("互推事件_点击互推广告", "点击", adInfo.key);
        } else {
            RemoteConfig.getInstance(activity).logEvent("互推事件_点击热启动5s全屏", "点击", adInfo.key);
        }
    }

    public void hideIfMatch(String key, boolean canHide) {
        try {
            // A null key, adInfo or adContainer throws, and the catch turns the call into a no-op.
            if (key.equals(adInfo.key) && canHide) {
                adContainer.setVisibility(View.GONE);
            }
        } catch (Exception e) {}
    }
}
