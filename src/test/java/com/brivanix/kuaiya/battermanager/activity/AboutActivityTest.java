package com.brivanix.kuaiya.battermanager.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.brivanix.kuaiya.battermanager.HostDevice;
import com.tools.batterydoctor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void aboutShowsVersionAndOpensTermsAndPrivacy() throws Exception {
        // This drops the store and click flag left by an earlier test, so the clicks below are
        // taken.
        HostDevice.freshStatics();
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("1.0.5", ((TextView) activity.findViewById(R.id.textView_version)).getText().toString());
        activity.findViewById(R.id.textView_term).performClick();
        Intent terms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        assertEquals("https://app.example/terms", terms.getDataString());
        // Running the looper between clicks resets ButterKnife's one-click-per-frame flag.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.textView_privacy).performClick();
        assertEquals("https://app.example/privacy", shadowOf(activity).getNextStartedActivity().getDataString());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
