package com.brivanix.kuaiya.battermanager.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAccessibilityNodeInfo;
import org.robolectric.shadows.ShadowAccessibilityRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The shadow below makes text searches on any node walk the tree built in this test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CpuAccessibilityServiceTest.SettingsWindowNode.class)
public class CpuAccessibilityServiceTest {

    /** The host's part: the window search a device's accessibility connection does, over the node tree. */
    @Implements(AccessibilityNodeInfo.class)
    public static class SettingsWindowNode extends ShadowAccessibilityNodeInfo {
        /**
         * Robolectric fills this with the node this shadow belongs to, and every search starts
         * there.
         */
        @RealObject
        private AccessibilityNodeInfo node;

        @Implementation
        protected List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String text) {
            List<AccessibilityNodeInfo> found = new ArrayList<>();
            // Both sides are lowercased, so "force stop" finds "FORCE STOP". The start node itself
            // can also match.
            collect(node, text.toLowerCase(), found);
            return found;
        }

        @Implementation
        protected List<AccessibilityNodeInfo> findAccessibilityNodeInfosByViewId(String id) {
            // Searches by view id never find anything, so only a text search can reach a button.
            return Collections.emptyList();
        }

        private static void collect(AccessibilityNodeInfo at, String text, List<AccessibilityNodeInfo> found) {
            if (at.getText() != null && at.getText().toString().toLowerCase().contains(text)) {
                found.add(at);
            }
            for (int i = 0; i < at.getChildCount(); i++) {
                collect(at.getChild(i), text, found);
            }
        }
    }

    private static AccessibilityNodeInfo button(AccessibilityNodeInfo window, String text) {
        AccessibilityNodeInfo button = AccessibilityNodeInfo.obtain();
        button.setText(text);
        button.setClickable(true);
        button.setEnabled(true);
        shadowOf(window).addChild(button);
        return button;
    }

    private static AccessibilityEvent windowOf(String className, AccessibilityNodeInfo root) {
        // Each call makes a fresh window-state event from the Settings package, with the given
        // root node as its source.
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName("com.android.settings");
        event.setClassName(className);
        ((ShadowAccessibilityRecord) Shadow.extract(event)).setSourceNode(root);
        return event;
    }

    @Test
    public void forceStopsTheAppOnItsDetailsPageAndGoesBack() {
        CpuAccessibilityService service = Robolectric.setupService(CpuAccessibilityService.class);
        AccessibilityNodeInfo details = AccessibilityNodeInfo.obtain();
        AccessibilityNodeInfo uninstall = button(details, "Uninstall");
        AccessibilityNodeInfo forceStop = button(details, "FORCE STOP");
        AccessibilityNodeInfo dialog = AccessibilityNodeInfo.obtain();
        AccessibilityNodeInfo cancel = button(dialog, "Cancel");
        AccessibilityNodeInfo ok = button(dialog, "OK");
        String detailsClass = "com.android.settings.applications.InstalledAppDetailsTop";

        // On the first visit to the details page, only Force stop is clicked.
        service.onAccessibilityEvent(windowOf(detailsClass, details));
        assertTrue(shadowOf(forceStop).getPerformedActions().contains(AccessibilityNodeInfo.ACTION_CLICK));
        assertTrue(shadowOf(uninstall).getPerformedActions().isEmpty());

        // In the confirmation dialog, OK is clicked and Cancel is not, and nothing has gone back
        // yet.
        service.onAccessibilityEvent(windowOf("android.app.AlertDialog", dialog));
        assertTrue(shadowOf(ok).getPerformedActions().contains(AccessibilityNodeInfo.ACTION_CLICK));
        assertTrue(shadowOf(cancel).getPerformedActions().isEmpty());
        assertTrue(shadowOf(service).getGlobalActionsPerformed().isEmpty());

        // Seeing the details page again after the stop goes back once instead of clicking Force
        // stop a second time.
        service.onAccessibilityEvent(windowOf(detailsClass, details));
        assertEquals(Collections.singletonList(AccessibilityService.GLOBAL_ACTION_BACK),
                shadowOf(service).getGlobalActionsPerformed());
        assertEquals(1, shadowOf(forceStop).getPerformedActions().size());
    }
}
