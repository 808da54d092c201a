/*
 * Sets a notification channel's sound Uri and AudioAttributes; ReminderNotifier passes the default
 * notification tone here before the channel is registered.
 */
package com.dalleren.guidatv.biz;

import android.app.NotificationChannel;
import android.media.AudioAttributes;
import android.net.Uri;

/**
 * Responsabilità singola: configurare il suono.
 *
 */
public abstract class ChannelSound {
    public static void applySound(
            NotificationChannel channel,
            Uri soundUri,
            AudioAttributes audioAttributes
    ) {
        channel.setSound(soundUri, audioAttributes);
    }
}
