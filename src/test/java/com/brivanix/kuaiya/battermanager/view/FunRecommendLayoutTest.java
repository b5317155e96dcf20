package com.brivanix.kuaiya.battermanager.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brivanix.kuaiya.battermanager.HostDevice;
import com.tools.batterydoctor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.ads.ConfigPrefs;

@RunWith(RobolectricTestRunner.class)
public class FunRecommendLayoutTest {
    private Activity screen;
    private FunRecommendLayout card;
    private Intent clicked;

    /**
     * Returns "<activity simple name> <needPermission> <tag> <button text>", for example
     * "JunkCleanActivity true null Clean", or "hidden" when the card ends up gone.
     */
    private String show(FunRecommendLayout.Type type) {
        // Cleared so that a click which sends no intent fails on null rather than reusing the last
        // one.
        clicked = null;
        // Made visible first so that a card hidden by an earlier check does not read as hidden
        // again.
        card.findViewById(R.id.recomment_rl).setVisibility(View.VISIBLE);
        card.autoCheckType(screen, type);
        if (card.findViewById(R.id.recomment_rl).getVisibility() == View.GONE) {
            return "hidden";
        }
        card.findViewById(R.id.btn_check).performClick();
        ShadowLooper.idleMainLooper(); // ButterKnife takes one click at a time
        return clicked.getComponent().getClassName().substring(clicked.getComponent().getClassName().lastIndexOf('.') + 1) + " "
                + clicked.getBooleanExtra("needPermission", false) + " " + clicked.getStringExtra("tag") + " "
                + ((TextView) card.findViewById(R.id.btn_check)).getText();
    }

    @Test
    public void eachScreenRecommendsWhatWasNotDoneToday() throws Exception {
        HostDevice.freshStatics();
        screen = Robolectric.buildActivity(Activity.class).setup().get();
        card = new FunRecommendLayout(screen);
        screen.setContentView(card);
        card.setListener(intent -> clicked = intent);
        // A CPU mark from 24 hours ago counts as not done today, so the CLEAN screen still
        // recommends cooling.
        long yesterday = System.currentTimeMillis() - 24 * 3600 * 1000L;
        ConfigPrefs.putLong("SP_CPU_IS_OVER", yesterday);
        assertEquals("CpuCoolingActivity false ANTIVIRUS Cool down", show(FunRecommendLayout.Type.CLEAN));
        assertEquals("JunkCleanActivity true null Clean", show(FunRecommendLayout.Type.CPU));
        assertTrue(((TextView) card.findViewById(R.id.tv_recommend_title)).getText().toString()
                .matches("\\d\\.\\d{1,2}MB of junk files found. Clean them now\\?"));
        assertEquals("JunkCleanActivity true null Clean", show(FunRecommendLayout.Type.OPTIMIZE));
        assertEquals("JunkCleanActivity true null Clean", show(FunRecommendLayout.Type.BATTERY_CENTER));

        ConfigPrefs.putLong("SP_CPU_IS_OVER", System.currentTimeMillis());
        ConfigPrefs.putLong("SP_CLEAN_IS_OVER", System.currentTimeMillis());
        assertEquals("TVCActivity false BOOST Check", show(FunRecommendLayout.Type.CLEAN));
        assertEquals("TVCActivity false BOOST Check", show(FunRecommendLayout.Type.CPU));

        // Once the battery center is also marked done today, the card hides on CLEAN and OPTIMIZE.
        ConfigPrefs.putLong("SP_BATTERY_CENTER_IS_OVER", System.currentTimeMillis());
        assertEquals("hidden", show(FunRecommendLayout.Type.CLEAN));
        assertEquals("hidden", show(FunRecommendLayout.Type.OPTIMIZE));
    }
}
