/** Stand-in for Firebase Analytics (not available here): logs events, user properties and consent to android.util.Log. */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;
import java.util.UUID;

public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    /** One id per process, as an install id would be for one run. */
    private static final String APP_INSTANCE_ID = UUID.randomUUID().toString();
    private static FirebaseAnalytics instance;

    public interface Event {
        String PURCHASE = "purchase";
        String SELECT_CONTENT = "select_content";
        String SHARE = "share";
    }

    public interface Param {
        String CONTENT_TYPE = "content_type";
        String ITEM_ID = "item_id";
        String ITEM_NAME = "item_name";
    }

    public enum ConsentType { ANALYTICS_STORAGE, AD_STORAGE, AD_USER_DATA, AD_PERSONALIZATION }
    public enum ConsentStatus { GRANTED, DENIED }
    private FirebaseAnalytics() { }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        // Accepts any name; the SDK drops events whose names break its rules, such as names over
        // 40 characters.
        Log.d(TAG, "event " + name + " " + (params == null ? "{}" : params.toString()));
    }

    public void setUserProperty(String name, String value) { Log.d(TAG, "user property " + name + "=" + value); }
    /**
     * Only logs; logEvent ignores it, while the SDK applies it to what it collects and stores.
     */
    public void setConsent(Map<ConsentType, ConsentStatus> consent) { Log.d(TAG, "consent " + consent); }
    public Task<String> getAppInstanceId() { return Tasks.forResult(APP_INSTANCE_ID); }
}
