/*
 * Bridges an alarm to the reminder service. It unpacks the programme from the alarm's intent,
 * makes sure the notification channel exists, and starts AlarmService with the programme as a
 * direct extra. The receiver posts nothing itself and keeps no state.
 */
package com.dalleren.guidatv.biz;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

import com.dalleren.guidatv.entities.ProgrammaTV;

/**
 * Receives the reminder alarm set by AlarmScheduler and hands its programme to AlarmService, which
 * posts the notification.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // AlarmScheduler wraps the programme in a Bundle under "programmaTV"; AlarmService reads it
        // as a plain parcelable extra under the same key.
        Bundle bundle = intent.getBundleExtra("programmaTV");
        // Without a class loader that knows the app's classes, reading a ProgrammaTV from a Bundle
        // carried by an intent can fail during unparcelling.
        bundle.setClassLoader(ProgrammaTV.class.getClassLoader());
        ProgrammaTV programma = bundle.getParcelable("programmaTV");

        // The notification is built on this channel, which must exist before it is posted.
        ReminderNotifier.createReminderChannel(context);

        Intent serviceIntent = new Intent(context, AlarmService.class);
        serviceIntent.putExtra("programmaTV", (Parcelable) programma);
        // From Oreo a service started in the background must be a foreground service;
        // AlarmService calls startForeground there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(serviceIntent);
        } else {
            context.startService(serviceIntent);
        }
    }
}
