package com.brivanix.kuaiya.battermanager.receive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.brivanix.kuaiya.battermanager.activity.AboutActivity;
import com.brivanix.kuaiya.battermanager.service.BatteryService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BatteryReceiverTest {

    @Test
    public void powerConnectedStartsTheBatteryServiceOnceAScreenIsUp() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // the start the app itself queued runs with the first screen
        Robolectric.buildActivity(AboutActivity.class).setup();
        app.clearStartedServices();

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        // The broadcast only queues the start, and nothing runs until a screen resumes.
        assertNull(app.peekNextStartedService());
        Robolectric.buildActivity(AboutActivity.class).setup();
        assertEquals(BatteryService.class.getName(), app.getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void timeBroadcastsReachTheTimeListener() {
        List<String> heard = new ArrayList<>();
        TimeReceiver receiver = new TimeReceiver();
        receiver.setListener(new TimeReceiver.TimeListener() {
            public void onTimeTick() { heard.add("tick"); }
            public void onTimeSet() { heard.add("set"); }
            public void onTimezoneChanged() { heard.add("zone"); }
        });
        // Each action maps to its own listener method, in this order.
        for (String action : new String[]{Intent.ACTION_TIME_TICK, Intent.ACTION_TIME_CHANGED, Intent.ACTION_TIMEZONE_CHANGED}) {
            receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent(action));
        }
        assertEquals(Arrays.asList("tick", "set", "zone"), heard);
    }
}
