package com.dalleren.guidatv.biz;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.dalleren.guidatv.entities.ProgrammaTV;

import logging.Logger;

// Service che mostra la notifica del promemoria per il programma ricevuto nell'intent

public class AlarmService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.debug("onCreate");
    }

    @Override
    public void onDestroy() {
        Logger.debug("onDestroy");
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Used only in case of bound services.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.debug("onStartCommand");
        // The intent must carry a "programmaTV" extra; on Oreo and later a missing one throws at
        // pAlarm.getIdCalcolato().
        ProgrammaTV pAlarm = intent.getParcelableExtra("programmaTV");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Al momento in cui il system invoca startForegroundService(),
            // il system si aspetta che il servizio chiami la
            // sua versione di startForeground() entro 5 secondi (solo per SDK uguale o superiore a Oreo)
            int progAndRegId = pAlarm.getIdCalcolato();
            startForeground(progAndRegId, ReminderNotifier.buildReminderNotification(this, pAlarm).build());
            // Passing false leaves the notification on screen after the service leaves the
            // foreground state.
            stopForeground(false);
            Logger.debug("stopForeground");
        } else {
            ReminderNotifier.showReminder(this, pAlarm);
        }
        // The notification is posted, so the service has nothing left to do.
        stopSelf();

        // The service is not restarted after being killed, so onStartCommand never gets the null
        // intent a sticky restart would pass.
        return START_NOT_STICKY;
    }
}
