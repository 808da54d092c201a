/**
 * Stand-in for Firebase Remote Config (not available here): no server, so the values are the
 * in-app defaults that setDefaultsAsync reads from a res/xml file
 * ({@code <defaultsMap><entry><key>..</key><value>..</value></entry>...}).
 */
package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseRemoteConfig {
    private static final String TAG = "FirebaseRemoteConfig";
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    private volatile Map<String, String> values = new HashMap<>();
    private FirebaseRemoteConfig() { }
    public static FirebaseRemoteConfig getInstance() { return INSTANCE; }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        // Only logs; nothing is fetched, so the interval changes nothing.
        Log.d(TAG, "minimum fetch interval " + settings.minimumFetchIntervalSeconds + " s");
        return Tasks.forResult(null);
    }

    /** Reads the defaults file through the application's Resources. */
    public Task<Void> setDefaultsAsync(int xmlResId) {
        Map<String, String> read = new HashMap<>();
        try (XmlResourceParser parser = ActivityThread.currentApplication().getResources().getXml(xmlResId)) {
            String tag = null, key = null, value = "";
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                    if ("entry".equals(tag)) {
                        key = null;
                        value = "";
                    }
                } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = parser.getText().trim();
                } else if (event == XmlPullParser.TEXT && "value".equals(tag)) {
                    value = parser.getText();
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null) read.put(key, value);
                    tag = null;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "cannot read defaults", e);
            return Tasks.forException(e);
        }
        values = read;
        return Tasks.forResult(null);
    }

    /** Nothing to fetch: the defaults are active. */
    public Task<Boolean> fetchAndActivate() { return Tasks.forResult(true); }

    public boolean getBoolean(String key) {
        String v = values.get(key);
        // "t" gives false here, whereas the SDK reads it as true.
        return v != null && v.trim().matches("(?i)true|1|yes|y|on");
    }

    public long getLong(String key) {
        String v = values.get(key);
        try {
            return v == null ? 0L : Long.parseLong(v.trim());
        } catch (NumberFormatException e) { return 0L; }
    }

    public String getString(String key) {
        String v = values.get(key);
        return v == null ? "" : v;
    }
}
