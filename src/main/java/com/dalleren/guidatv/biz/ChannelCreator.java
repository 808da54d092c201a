/*
 * Registers a configured NotificationChannel through the given NotificationManager;
 * ReminderNotifier calls it last, once all channel settings are applied.
 */
package com.dalleren.guidatv.biz;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/**
 * Responsabilità singola: creare sul sistema.
 */
public abstract class ChannelCreator {
    public static void createChannel(NotificationManager manager, NotificationChannel channel) {
        manager.createNotificationChannel(channel);
    }
}
