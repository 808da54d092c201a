/*
 * Creates the reminder notification channel and posts programme reminders through it.
 * createReminderChannel, which does nothing below API 26, applies name, description, lights,
 * lockscreen visibility, sound and vibration through the Channel helpers and registers the channel
 * last. buildReminderNotification titles the notification with the channel name, an optional
 * channel number and the start-end times, and attaches a PendingIntent that opens
 * NotificationActivity with the programme. showReminder checks the notification permission, then
 * builds and posts it.
 */
package com.dalleren.guidatv.biz;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Parcelable;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.dalleren.guidatv.NotificationActivity;
import com.dalleren.guidatv.R;
import com.dalleren.guidatv.entities.ProgrammaTV;

/**
 * Orchestratore: coordina i componenti per mostrare una notifica.
 */
public abstract class ReminderNotifier {

    /**
     * Creazione canale notifiche (API 26+).
     */
    public static void createReminderChannel(Context context) {
        // NotificationChannel exists only from API 26; older versions rely on the builder's
        // priority and lights instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }

        // Nome canale (visibile)
        final String CHANNEL_NAME = context.getString(R.string.reminder_channel_name);
        // Descrizione canale (visibile)
        final String CHANNEL_DESCRIPTION = context.getString(R.string.reminder_channel_description);
        // ID del canale
        final String CHANNEL_ID = "TV_shows_reminder";

        // Importanza alta
        final int importance = NotificationManager.IMPORTANCE_HIGH;

        // The same id literal is passed to the builder in buildReminderNotification and in
        // MyFirebaseMessagingService; keep them in step.
        NotificationChannel channel = NotificationChannelFactory.create(CHANNEL_ID, CHANNEL_NAME, importance);
        ChannelDescriptionSetter.setDescription(channel, CHANNEL_DESCRIPTION);

        // Luce notifica
        ChannelLightsSetter.setLightsEnabled(channel, true);
        // On API 26+ this red takes effect; the blue passed to setLights in
        // buildReminderNotification applies only below that level.
        ChannelLightColorSetter.setLightColor(channel, Color.RED);

        // Schermo di blocco
        ChannelLockscreen.applyLockscreenVisibility(channel, Notification.VISIBILITY_PUBLIC);

        // Suono
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                .build();
        ChannelSound.applySound(
                channel,
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
                audioAttributes
        );

        // Vibrazione
        ChannelVibration.applyVibration(channel, true);
        // Alternating millisecond durations starting with a pause: wait 100, vibrate 200, wait
        // 300, vibrate 400, wait 500, vibrate 400, wait 300, vibrate 200, wait 400, for 2800 ms in
        // all.
        ChannelVibrationPattern.applyVibrationPattern(
                channel,
                new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400}
        );

        // Registrazione sistema
        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        // Once a channel id exists, registering it again updates only its name and description, so
        // changes to sound, vibration or lights here reach only installs where the channel is new.
        ChannelCreator.createChannel(notificationManager, channel);
    }

    /**
     * Costruzione notifica.
     */
    @SuppressWarnings("deprecation")
    public static NotificationCompat.Builder buildReminderNotification(Context context, ProgrammaTV programma) {
        String nomeCanale;
        // Any exception from the lookup leaves the name empty rather than failing the reminder.
        try {
            nomeCanale = ChannelRepository.getInstance(context)
                    .getChannel(programma.getIdCanale())
                    .getName();
        } catch (Exception e) {
            nomeCanale = "";
        }

        // Numero del canale tra parentesi, se abilitato nelle impostazioni
        String numeroCanale = "";
        if (RemoteConfigHelper.isLcnEnabled()) {
            String numero;
            try {
                numero = Integer.toString(ChannelRepository.getInstance(context)
                        .getChannel(programma.getIdCanale())
                        .getNumber());
                // 9999 indica un numero assente: si usa quello alternativo
                if (numero.equalsIgnoreCase("9999")) {
                    numero = Integer.toString(ChannelRepository.getInstance(context)
                            .getChannel(programma.getIdCanale())
                            .getOrder());
                }
            } catch (Exception e) {
                numero = "";
            }
            // A getNumber of 9999 with getOrder 12 gives " (12)", and getNumber 5 gives " (5)"; an
            // empty number after a failed lookup, or an order that is itself 9999, adds nothing.
            if (!numero.equalsIgnoreCase("9999") && !numero.isEmpty()) {
                numeroCanale = " (" + numero + ")";
            }
        }

        String titolo = nomeCanale + numeroCanale + " | " +
                Util.formatTime(programma.getOra(), context) + " - " +
                Util.formatTime(programma.getOraFine(), context);

        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.icona_notifica);

        // The channel id matches createReminderChannel; on API 26+ the channel's importance
        // governs, so setPriority below only matters on older versions.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "TV_shows_reminder")
                .setSmallIcon(R.drawable.ic_live_tv_white_24dp)
                .setLargeIcon(bmp)
                .setContentTitle(programma.getNome())
                .setContentText(titolo)
                .setPriority(Notification.PRIORITY_MAX);

        mBuilder.setVisibility(Notification.VISIBILITY_PUBLIC);
        mBuilder.setLights(Color.BLUE, 500, 500);
        mBuilder.setAutoCancel(true);

        Intent notificationIntent = new Intent(context, NotificationActivity.class);
        // The cast requires ProgrammaTV to be Parcelable; otherwise it throws ClassCastException
        // here.
        notificationIntent.putExtra("programmaTV", (Parcelable) programma);
        notificationIntent.putExtra("normalExit", false);
        // NEW_TASK allows starting from any Context; with CLEAR_TASK the existing task is cleared
        // before NotificationActivity opens.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // Using getIdCalcolato as the request code keeps each programme's PendingIntent separate,
        // and for a repeated id FLAG_UPDATE_CURRENT swaps in the new extras; API 31+ requires a
        // mutability flag, hence FLAG_IMMUTABLE.
        PendingIntent intent = PendingIntent.getActivity(
                context,
                programma.getIdCalcolato(),
                notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );
        mBuilder.setContentIntent(intent);

        return mBuilder;
    }

    /**
     * Mostra una notifica di promemoria.
     */
    public static void showReminder(Context context, ProgrammaTV programma) {
        // From API 33 posting requires the POST_NOTIFICATIONS grant. Without it this returns
        // without showing anything.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }

        NotificationCompat.Builder mBuilder = buildReminderNotification(context, programma);
        // The same id as the request code, so a second reminder for one programme replaces the
        // visible one.
        final int idNotifica = programma.getIdCalcolato();
        NotificationManagerCompat.from(context).notify(idNotifica, mBuilder.build());
    }
}
