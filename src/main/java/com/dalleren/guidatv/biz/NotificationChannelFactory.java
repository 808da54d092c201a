/*
 * Wraps the NotificationChannel constructor in a single static factory that takes an id, a name
 * and an importance.
 */
package com.dalleren.guidatv.biz;

import android.app.NotificationChannel;

public abstract class NotificationChannelFactory {
    public static NotificationChannel create(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}
