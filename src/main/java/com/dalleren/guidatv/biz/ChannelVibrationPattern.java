/*
 * Sets a channel's vibration pattern: alternating millisecond durations, starting with the delay
 * before the first vibration.
 */
package com.dalleren.guidatv.biz;

import android.app.NotificationChannel;

/**
 * Responsabilità singola: impostare pattern di vibrazione.
 */
public abstract class ChannelVibrationPattern {
    public static void applyVibrationPattern(NotificationChannel channel, long[] pattern) {
        channel.setVibrationPattern(pattern);
    }
}
