package com.dalleren.guidatv.biz;

import android.app.NotificationChannel;

/**
 * Responsabilità singola per lo schermo di blocco.
 */
public abstract class ChannelLockscreen {
    /**
     * Must run before ChannelCreator.createChannel registers the channel.
     */
    public static void applyLockscreenVisibility(NotificationChannel channel, int visibility) {
        channel.setLockscreenVisibility(visibility);
    }
}
