package com.dalleren.guidatv.biz;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.CalendarContract;
import android.util.Log;
import android.widget.Toast;

import com.dalleren.guidatv.R;
import com.dalleren.guidatv.entities.Canale;
import com.dalleren.guidatv.entities.ProgrammaTV;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public abstract class CalendarEventHelper {

    /**
     * Builds an insert intent for the programme. Dates must be yyyy-MM-dd and times HH:mm, parsed
     * in the device zone. A parse failure leaves that time at the current moment.
     */
    public static void insertCalendarEvent(Context context, final ProgrammaTV _programma) {

        final String posizione = "";

        // Calcola beginTime e endTime
        final Calendar beginTime = Calendar.getInstance();
        final Calendar endTime = Calendar.getInstance();
        String dataOraInizio;
        String dataOraFine;
        final String pattern = "yyyy-MM-dd HH:mm";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        // imposta l'inizio dalla data e ora di inizio
        dataOraInizio = _programma.getData() + " " + _programma.getOra();
        try {
            beginTime.setTime(sdf.parse(dataOraInizio));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // imposta la fine dalla data e ora di fine
        dataOraFine = _programma.getDataFine() + " " + _programma.getOraFine();
        try {
            endTime.setTime(sdf.parse(dataOraFine));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Canale canale;
        // The result is used without a null check, so the channel must exist.
        canale = ChannelRepository.getInstance(context).getChannel(_programma.getIdCanale());

        String canaleBy = canale.getName();
        // aggiunge la numerazione LCN del canale alla descrizione
        String formatoNumCanale = ChannelLabelFormatter.formatChannelLabel(canale);
        // When the label is empty, the title ends with a trailing space.
        canaleBy = canaleBy + " " + formatoNumCanale;

        // Crea l'intent per l'aggiunta all'evento
        Intent intent = new Intent(Intent.ACTION_INSERT)
                .setData(CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, beginTime.getTimeInMillis())
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime.getTimeInMillis())
                .putExtra(CalendarContract.Events.TITLE, _programma.getNome() + " - " + canaleBy)
                .putExtra(CalendarContract.Events.DESCRIPTION, _programma.getDescrizione() )
                .putExtra(CalendarContract.Events.EVENT_LOCATION, posizione)
                .putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY);

        // Avvia l'intent
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // se non c'è nessun app di calendario che risponde su può provare editando un evento già esistente
            Log.w("CalendarBiz" , "No calendar app available that responds to " + intent.getAction());
            // Retries with ACTION_EDIT on the same data and extras. Any failure there shows a
            // toast instead.
            intent.setAction(Intent.ACTION_EDIT);
            try {
                context.startActivity(intent);
            } catch (Exception ignored) {
                // Gestisci il caso in cui nessuna app di calendario è disponibile
                Toast.makeText(context, context.getString(R.string.no_calendar_apps), Toast.LENGTH_SHORT).show();
            }
        }
    }



}
