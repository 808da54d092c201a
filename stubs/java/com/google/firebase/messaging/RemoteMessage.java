/**
 * Stand-in for Firebase Messaging's RemoteMessage (not available here), built from a Bundle:
 * key "from" is the sender, key "gcm.notification.body" is the notification body (no such key:
 * no notification), every other key is a data entry (value as String).
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private static final String KEY_FROM = "from";
    private static final String KEY_BODY = "gcm.notification.body";
    private final String from;
    private final Map<String, String> data = new HashMap<>();
    private final Notification notification;

    public RemoteMessage(Bundle bundle) {
        from = bundle.getString(KEY_FROM);
        notification = bundle.containsKey(KEY_BODY) ? new Notification(bundle.getString(KEY_BODY)) : null;
        for (String key : bundle.keySet()) {
            // Every other key, including gcm. and google. ones, lands in getData(); the SDK leaves
            // those out.
            if (!key.equals(KEY_FROM) && !key.equals(KEY_BODY)) data.put(key, String.valueOf(bundle.get(key)));
        }
    }

    public String getFrom() { return from; }
    public Map<String, String> getData() { return Collections.unmodifiableMap(data); }
    public Notification getNotification() { return notification; }

    public static final class Notification {
        private final String body;
        private Notification(String body) { this.body = body; }
        public String getBody() { return body; }
    }
}
