/**
 * Stand-in for Firebase Messaging's service (not available here): a plain Service with no-op
 * hooks. Nothing delivers pushes; a test calls onMessageReceived(new RemoteMessage(bundle)).
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage message) { }
    public void onNewToken(String token) { }

    @Override
    public IBinder onBind(Intent intent) { return null; }
}
