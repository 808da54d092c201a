/*
 * A Robolectric test that calls MyFirebaseMessagingService.onMessageReceived directly and reads
 * what it posts through the NotificationManager shadow. One Bundle is reused across the three
 * calls, and each call adds a key. The first message is data only, the second adds a notification
 * body, and the third changes the action to an upper-case update. The order matters, because each
 * step depends on the keys the earlier steps left in place.
 */
package com.dalleren.guidatv.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Bundle;

import com.dalleren.guidatv.MainActivity;
import com.dalleren.guidatv.TestSupport;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.freshApp();
    }

    /**
     * A data-only message posts nothing; one with a notification part is posted on the app's
     * channel and opens the app, or the store page when its data says action=update.
     */
    @Test
    public void pushMessagePostsANotification() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        NotificationManager notifications = service.getSystemService(NotificationManager.class);
        Bundle message = new Bundle();
        // Without any gcm.notification key, the RemoteMessage has data but no notification part.
        message.putString("action", "info");
        service.onMessageReceived(new RemoteMessage(message));
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

        // RemoteMessage builds its notification part from keys with the gcm.notification prefix,
        // and action=info stays in the data.
        message.putString("gcm.notification.body", "Nuova guida disponibile");
        service.onMessageReceived(new RemoteMessage(message));
        // The service posts with id 0, so the third call replaces this notification and is read
        // back the same way.
        Notification notification = shadowOf(notifications).getNotification(0);
        assertEquals("TV_shows_reminder", notification.getChannelId());
        // The channel must be created as well, not only named on the notification.
        assertNotNull(notifications.getNotificationChannel("TV_shows_reminder"));
        assertEquals("Nuova guida disponibile", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // This is upper case, so the check for the update action must ignore case.
        message.putString("action", "UPDATE");
        service.onMessageReceived(new RemoteMessage(message));
        notification = shadowOf(notifications).getNotification(0);
        // This is the store link for the app's own package.
        assertEquals("market://details?id=com.dalleren.guidatv",
                shadowOf(notification.contentIntent).getSavedIntent().getDataString());
    }
}
