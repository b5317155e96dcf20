package com.brivanix.kuaiya.battermanager.service;

import android.accessibilityservice.AccessibilityService;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import app.ads.AccessibilityLogger;
import app.ads.LocalizedStrings;

import java.util.List;

/**
 * A state machine over Settings windows. On an app-details page it clicks a force-stop button, on
 * the next dialog it confirms, and on returning to the details page it goes back.
 */
public class CpuAccessibilityService extends AccessibilityService {
    private static final CharSequence settingsPackage = "com.android.settings";
    private static final CharSequence appDetailsClass = "com.android.settings.applications.InstalledAppDetailsTop";
    private static final CharSequence alertDialogClass = "android.app.AlertDialog";
    private boolean inDetailsPage;
    private boolean dialogHandled;
    private String cachedStopButtonText = null;
    private String cachedButtonText = null;    //缓存自动执行了的操作过的按钮名称

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void onAccessibilityEvent(AccessibilityEvent event) {
        // The click helpers below depend on a non-null source.
        if (event == null || event.getSource() == null) {
            return;
        }
        if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED && event.getPackageName().equals(settingsPackage)) {
            CharSequence cls = event.getClassName();
            // Only a details page seen while not already inside one is handled. A page that
            // appears after a handled dialog triggers BACK and resets both flags.
            if (!inDetailsPage && cls.equals(appDetailsClass)) {
                if (dialogHandled) {
                    performGlobalAction(GLOBAL_ACTION_BACK);
                    inDetailsPage = false;
                    dialogHandled = false;
                } else if (clickStopButton(event)) {
                    inDetailsPage = true;
                } else {
                    performGlobalAction(GLOBAL_ACTION_BACK);
                    inDetailsPage = false;
                }
            }
            if (inDetailsPage) {
                // The dialog shows up as a later event, since one event has only one class name.
                if (cls.equals(alertDialogClass)) {
                    clickConfirmDialog(event);
                    inDetailsPage = false;
                    dialogHandled = true;
                }
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private boolean clickConfirmDialog(AccessibilityEvent event) {
        // The first word that worked is cached and tried first. Once set, it is only cleared in
        // onInterrupt or onDestroy.
        if(cachedButtonText != null && cachedButtonText.length() > 0){
            if(clickNodeByText(event, cachedButtonText)){
                return true;
            }
        }
        for (String yesWord : LocalizedStrings.affirmativeWords()) {
            if (clickNodeByText(event, yesWord)) {
                if(cachedButtonText == null){
                    cachedButtonText = yesWord;
                }
                return true;
            }
        }
        for (String yesWord : LocalizedStrings.forceStopLabels()) {
            if (clickNodeByText(event, yesWord)) {
                if(cachedButtonText == null){
                    cachedButtonText = yesWord;
                }
                return true;
            }
        }
        // Last resort: the standard id of an AlertDialog's positive button.
        if (clickNodeById(event, "android:id/button1")) {
            return true;
        }
        // On failure, the texts of clickable leaf nodes are logged so missing labels can be
        // spotted.
        scanRootWindow();
        return false;
    }

    private void scanRootWindow() {
        AccessibilityNodeInfo node = getRootInActiveWindow();
        if (node == null) {
            return;
        }
        logClickableNodes(node);
    }

    /**
     * Depth-first walk that reports only clickable, enabled leaves with non-empty text.
     */
    public void logClickableNodes(AccessibilityNodeInfo info) {
        if (null == info) {
            return;
        }
        if (info.getChildCount() == 0) {
            if (info.isClickable() && info.isEnabled()) {
                if (info != null && !TextUtils.isEmpty(info.getText())) {
                    AccessibilityLogger.trackAction("cpu_accessible_service_need_click_text>>>"+info.getText());
                }
            }
        } else {
            for (int i = 0; i < info.getChildCount(); i++) {
                if (info.getChild(i) != null) {
                    logClickableNodes(info.getChild(i));
                }
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private boolean clickStopButton(AccessibilityEvent event) {
        if(cachedStopButtonText != null && cachedStopButtonText.length() > 0){
            if(clickNodeByText(event, cachedStopButtonText)){
                return true;
            }
        }
        for (String yesWord : LocalizedStrings.forceStopLabels()) {
            if (clickNodeByText(event, yesWord)) {
                if(cachedStopButtonText == null){
                    cachedStopButtonText = yesWord;
                }
                return true;
            }
        }
        scanRootWindow();
        return false;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private boolean clickNodeByText(AccessibilityEvent event, String text) {
        AccessibilityNodeInfo source = event.getSource();
        // Text matching finds nodes whose text contains the word, ignoring case, so a short word
        // can hit other labels. Only the first clickable, enabled match is clicked.
        List<AccessibilityNodeInfo> nodesByText = source.findAccessibilityNodeInfosByText(text);
        for (AccessibilityNodeInfo node : nodesByText) {
            if (!node.isClickable() || !node.isEnabled())
                continue;

            node.performAction(AccessibilityNodeInfo.ACTION_CLICK);
            return true;
        }
        return false;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private boolean clickNodeById(AccessibilityEvent event, String viewId) {
        AccessibilityNodeInfo source = event.getSource();
        List<AccessibilityNodeInfo> nodesById = source.findAccessibilityNodeInfosByViewId(viewId);
        for (AccessibilityNodeInfo node : nodesById) {
            if (!node.isClickable() || !node.isEnabled())
                continue;
            node.performAction(AccessibilityNodeInfo.ACTION_CLICK);
            return true;
        }
        return false;
    }

    @Override
    public void onInterrupt() {
        cachedStopButtonText = null;
        cachedButtonText = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cachedStopButtonText = null;
        cachedButtonText = null;
    }
}
