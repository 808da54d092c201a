/*
 * Turns vibration on or off for a notification channel, applied before ReminderNotifier registers
 * it.
 */
package com.dalleren.guidatv.biz;

import android.app.NotificationChannel;

/**
 * Responsabilità singola: abilitare la vibrazione.
 */
public abstract class ChannelVibration {
    public static void applyVibration(NotificationChannel channel, boolean enabled) {
        channel.enableVibration(enabled);
    }
}
