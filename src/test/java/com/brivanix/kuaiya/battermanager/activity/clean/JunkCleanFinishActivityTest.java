package com.brivanix.kuaiya.battermanager.activity.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brivanix.kuaiya.battermanager.HostDevice;
import com.brivanix.kuaiya.battermanager.activity.CpuCoolingActivity;
import com.brivanix.kuaiya.battermanager.activity.MainActivity;
import com.tools.batterydoctor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Checks the junk-clean finish screen: the freed-size text, the recommend card that shows up
 * later, the card's button, and going back.
 */
@RunWith(RobolectricTestRunner.class)
public class JunkCleanFinishActivityTest {
    @Before
    public void setUp() throws Exception {
        HostDevice.freshStatics();
        // The finish screen's stars twinkle without end; frames come at their vsync times, as on a device.
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void showsTheFreedSizeThenTheCardWhoseButtonOpensItsScreen() throws Exception {
        HostDevice.install();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JunkCleanFinishActivity.class)
                .putExtra(JunkCleanActivity.EXTRA_CLEAN_DATA_SIZE, "6.88MB");
        JunkCleanFinishActivity activity = Robolectric.buildActivity(JunkCleanFinishActivity.class, intent).setup().get();
        assertEquals("6.88MB cleaned", ((TextView) activity.findViewById(R.id.tv_no_trash)).getText().toString());
        // Right after setup the card is still hidden; it only appears once the animations have
        // run.
        assertEquals(View.GONE, activity.findViewById(R.id.fl_recommend).getVisibility());
        // 40 steps of 100 ms give 4 s of main-looper time, more than the tick, the 1 s pause and
        // the 800 ms slide together. Short steps let each chained animation get its own frames.
        for (int i = 0; i < 40; i++) { // the tick, a second's pause, the 800 ms slide: frame by frame
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_recommend).getVisibility());
        activity.findViewById(R.id.btn_check).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CpuCoolingActivity.class.getName(), next.getComponent().getClassName());
        // Opening the next screen also finishes this one.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backGoesHome() throws Exception {
        // Without the size extra the label is just "cleaned", with no leading space and no "null".
        JunkCleanFinishActivity activity = Robolectric.buildActivity(JunkCleanFinishActivity.class).setup().get();
        assertEquals("cleaned", ((TextView) activity.findViewById(R.id.tv_no_trash)).getText().toString());
        activity.onBackPressed();
        // Back goes to the main screen instead of simply popping this one.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
