package com.brivanix.kuaiya.battermanager.bean.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.widget.ImageView;

import com.brivanix.kuaiya.battermanager.HostDevice;
import com.brivanix.kuaiya.battermanager.service.PowerBatteryAccessibilityService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class OverHeatUtilsTest {

    @Test
    public void boostShowsTheAppsIconOpensItsDetailsAndCountsIt() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        HighConsumptionBean bean = new HighConsumptionBean();
        // The first package of HostDevice.APPS is used, so the details screen opened below names a
        // known package.
        bean.pkg = HostDevice.APPS[0];
        bean.icon = new ColorDrawable(Color.RED);
        ImageView icon = new ImageView(screen);
        OverHeatUtils boost = new OverHeatUtils(screen, Collections.singletonList(bean), new Handler(), icon);
        boost.init();
        boost.doBoost();
        // The app's icon goes into the view through a transition, not as a plain image.
        assertTrue(icon.getDrawable() instanceof TransitionDrawable);
        // Boosting opens the app's details screen through a "package:" URI.
        assertEquals("package:" + HostDevice.APPS[0], shadowOf(screen).getNextStartedActivity().getDataString());
        // The broadcast is limited to this package, as the callback is. Idling 3000 ms lets
        // delayed steps after the callback run.
        screen.sendBroadcast(new Intent(PowerBatteryAccessibilityService.ACTION_CALLBACK).setPackage(screen.getPackageName()));
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        // The handled bean is counted in the progress list.
        assertEquals(Collections.singletonList(bean), boost.getProgressList());
        // a bean with its icon set can be passed on as a serializable extra
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(bean);
    }
}
