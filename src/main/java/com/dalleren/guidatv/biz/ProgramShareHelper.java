/*
 * Builds a plain-text share message for a programme and opens the system chooser with it. The
 * channel name comes from ChannelRepository by the programme's channel id, the day from DateUtils,
 * the time from Util.formatTime and the store link from AppInfo. The programme name is also used
 * as the subject.
 */
package com.dalleren.guidatv.biz;

import android.content.Context;
import android.content.Intent;

import com.dalleren.guidatv.R;
import com.dalleren.guidatv.entities.ProgrammaTV;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public abstract class ProgramShareHelper {

    /**
     * Condivide il programma: titolo, canale, giorno e ora, seguiti dal link allo store.
     *
     * @param context Context chiamante (un'Activity)
     * @param programma programma da condividere
     */
    public static void share(Context context, ProgrammaTV programma) {
        String canale = ChannelRepository.getInstance(context).getChannel(programma.getIdCanale()).getName();

        // The day is "Oggi", "Domani" or "weekday dd/MM"; a date that does not parse is shown as
        // it is.
        String giorno = programma.getData();
        try {
            giorno = DateUtils.formatDayName(new SimpleDateFormat("yyyy-MM-dd").parse(programma.getData()));
        } catch (ParseException ignored) {
        }

        // share_programma_testo takes four arguments in this order: name, channel, day and time.
        // The store link follows on its own line.
        String testo = context.getString(R.string.share_programma_testo, programma.getNome(), canale,
                giorno, Util.formatTime(programma.getOra(), context))
                + "\n" + AppInfo.getPlayStoreUrl();

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, programma.getNome());
        intent.putExtra(Intent.EXTRA_TEXT, testo);
        // createChooser makes the system show the app picker every time instead of using a default
        // app for ACTION_SEND.
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_programma_titolo)));
    }

}
