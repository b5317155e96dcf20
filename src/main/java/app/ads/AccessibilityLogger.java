/*
 * Sends analytics events to Firebase Analytics and, for entries and parameter events, also to the
 * tracker returned by RemoteConfig. The static helpers go through one lazily created shared
 * instance built from the application's context. Each logging method fetches the Firebase client
 * lazily on that shared instance. Event names are rewritten into letters, digits and underscores,
 * at most 40 characters and starting with a letter. Values are cut to 100 characters before they
 * reach Firebase. The tracker always gets the raw key and value.
 */
package app.ads;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.brivanix.kuaiya.battermanager.app.MainApplication;
import com.google.firebase.analytics.FirebaseAnalytics;

public class AccessibilityLogger extends DebugLogger {

    /**
     * Created on the first getInstance call and reused afterwards; every logging method reads the
     * Firebase client through it.
     */
    private static AccessibilityLogger instance = null;
    private Context appContext = null;
    private FirebaseAnalytics firebaseAnalytics;

    public AccessibilityLogger(Context context) {
        appContext = context;
    }

    /**
     * Only the context passed on the first call is kept; contexts passed later are ignored because
     * the instance already exists.
     */
    public static AccessibilityLogger getInstance(Context context) {
        if (instance == null) {
            instance = new AccessibilityLogger(context);
        }
        return instance;
    }

    /**
     * Logs under the fixed key from Constants, with the action as the value.
     */
    public static void trackAction(String action) {
        AccessibilityLogger.getInstance(MainApplication.instance).
                logEntry(Constants.MINI_BATTERY_KEY, action);
    }

    public static void trackActionWithValue(String key, String value) {
        AccessibilityLogger.getInstance(MainApplication.instance).
                logEntry(key, value);
    }

    /**
     * Creates the Firebase client on first use; if creation throws, the exception is swallowed and
     * null is returned, so the next call tries again.
     */
    private FirebaseAnalytics getAnalytics() {
        if (firebaseAnalytics == null) {
            try {
                firebaseAnalytics = FirebaseAnalytics.getInstance(appContext);
            } catch (Exception ignore) {
            }
        }

        return firebaseAnalytics;
    }

    /**
     * logEntry() - Log a singular entry to firebase and the tracker
     * Params: String key, String value
     */
    @Override
    public void logEntry(String key, String value) {
        FirebaseAnalytics firebaseAnalytics = instance.getAnalytics();
        Bundle eventBundle = new Bundle();
        // The value goes into a parameter named action; only the Firebase copy is truncated, while
        // the tracker below receives the full value.
        eventBundle.putString("action", truncateValue(value));
        firebaseAnalytics.logEvent(sanitizeEventName(key), eventBundle);
        // The tracker call takes an event, key and value; here the key fills the event slot, the
        // value fills the key slot, and a fixed literal fills the value slot.
        RemoteConfig.getInstance(appContext).getTracker().logParams(key,value,"battery5");
    }

    /**
     * logParams() - Log a event for firebase along with parameters
     * Params: String event, String key, String value
     */
    @Override
    public void logParams(String event, String key, String value) {
        FirebaseAnalytics firebaseAnalytics = instance.getAnalytics();
        Bundle eventBundle = new Bundle();
        // The parameter name is sanitized with the same rules as event names.
        eventBundle.putString(sanitizeEventName(key), truncateValue(value));
        firebaseAnalytics.logEvent(sanitizeEventName(event), eventBundle);
        RemoteConfig.getInstance(appContext).getTracker().logParams(event,key,value);
    }

    /**
     * logBundle()
     * Params: String event, Bundle params
     */
    @Override
    public void logBundle(String event, Bundle params) {
        FirebaseAnalytics firebaseAnalytics = instance.getAnalytics();
        // The bundle is passed through unchanged, so its parameter names and values are not
        // sanitized or truncated.
        firebaseAnalytics.logEvent(sanitizeEventName(event), params);
    }

    /**
     * logMessage() - Set a firebase user property
     * Params: String name, String value
     */
    @Override
    public void logMessage(String name, String value) {
        FirebaseAnalytics firebaseAnalytics = instance.getAnalytics();
        // Name and value go straight to Firebase, without sanitizing or truncating.
        firebaseAnalytics.setUserProperty(name, value);
    }

    /**
     * Null and empty values come back unchanged; anything longer than 100 characters keeps only
     * its first 100.
     */
    private String truncateValue(String value) {
        if (!TextUtils.isEmpty(value)) {
            if (value.length() > 100) {
                return value.substring(0, 100);
            }
        }

        return value;
    }

    /**
     * Example: "1 tap" gets a K in front, giving "K1 tap", and the space becomes an underscore,
     * giving "K1_tap". Null or empty names are returned as they are.
     */
    private String sanitizeEventName(String eventName) {
        if (!TextUtils.isEmpty(eventName)) {
            if (!Character.isLetter(eventName.charAt(0))) {
                eventName = "K" + eventName;
            }
            // The cut happens after the prefix is added, so the prefix counts toward the 40
            // characters.
            if (eventName.length() > 40) {
                eventName = eventName.substring(0, 40);
            }
            for (int i = 0; i < eventName.length(); i++) {
                if (!Character.isLetterOrDigit(eventName.charAt(i)) && eventName.charAt(i) != '_')
                    eventName = eventName.replace(eventName.charAt(i), '_');
            }
        }
        return eventName;
    }
}
