/*
 * Turns the lights of a given NotificationChannel on or off through one static helper call.
 */
package com.dalleren.guidatv.biz;

import android.app.NotificationChannel;

public abstract class ChannelLightsSetter {
    public static void setLightsEnabled(NotificationChannel notificationChannel, boolean lightsEnabled) {
        notificationChannel.enableLights(lightsEnabled);
    }
}
