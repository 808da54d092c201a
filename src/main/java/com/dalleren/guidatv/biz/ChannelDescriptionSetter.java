/*
 * Forwards a description string to a given NotificationChannel through a single static call with
 * no other logic.
 */
package com.dalleren.guidatv.biz;

import android.app.NotificationChannel;

public abstract class ChannelDescriptionSetter {
    public static void setDescription(NotificationChannel notificationChannel, String description) {
        notificationChannel.setDescription(description);
    }
}
