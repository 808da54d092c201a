/*
 * Sets the light color of a given NotificationChannel from an int through one static helper call.
 */
package com.dalleren.guidatv.biz;

import android.app.NotificationChannel;

public abstract class ChannelLightColorSetter {
    public static void setLightColor(NotificationChannel notificationChannel, int color) {
        notificationChannel.setLightColor(color);
    }
}
