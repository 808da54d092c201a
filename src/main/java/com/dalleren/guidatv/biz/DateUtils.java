/*
 * Date helpers for the guide, all using the default time zone and the clock read through
 * Calendar.getInstance. formatDayLabel and formatDayName share the same day arithmetic and string
 * resources, fetched through AppController.getContext, which must therefore be ready. isOnAir and
 * findCurrentIndex test whether the current minute falls inside a programme's start-end window,
 * both ends inclusive, while getProgrammeTimeSpan measures how many minutes of a programme have
 * elapsed.
 */
package com.dalleren.guidatv.biz;

import com.dalleren.guidatv.AppController;
import com.dalleren.guidatv.R;
import com.dalleren.guidatv.entities.IntPair;
import com.dalleren.guidatv.entities.ListaProgrammiTV;
import com.dalleren.guidatv.entities.ProgrammaTV;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public abstract class DateUtils {
	
    public static String formatDayLabel(Date date) {
        // Restituisce una stringa con la data formattata.
        // Se la data è oggi restituisce: "Oggi dd/MM"
        // Se la data è domani restituisce: "Domani dd/MM"
        // Altrimenti restituisce: "NomeGiorno dd/MM"

        final int ONE_DAY =  1000 * 60 * 60 * 24;

        // Indexed by Calendar.DAY_OF_WEEK minus 1, so it needs seven names starting with Sunday.
        String[] weekDays = AppController.getContext().getResources().getStringArray(R.array.weekdays);
        Calendar calendar = Calendar.getInstance();
        DateFormat guideDateFormat = new SimpleDateFormat("dd/MM/yyyy");

        Date today = null;
        try {
            // Tronca alle 00:00 di oggi
            today = guideDateFormat.parse(guideDateFormat.format(calendar.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Whole days from today's midnight, remainder dropped: tomorrow 00:00 is 86,400,000 ms
        // ahead and gives 1, and tomorrow 18:00 (151,200,000 ms) also gives 1.
        int daysDiff = (int) ((date.getTime() - today.getTime()) / ONE_DAY);

        String dayDescription;
        String dayMonth = new SimpleDateFormat("dd/MM").format(date);

        switch (daysDiff) {
            case 0:
                dayDescription = AppController.getContext().getString(R.string.info_today) + " " + dayMonth;
                break;
            case 1:
                dayDescription = AppController.getContext().getString(R.string.info_tomorrow) + " " + dayMonth;
                break;
            // Past days and anything two or more days ahead get the weekday name.
            default:
                calendar.setTime(date);
                dayDescription = weekDays[calendar.get(Calendar.DAY_OF_WEEK) - 1] + " " + dayMonth;
                break;
        }

        return dayDescription;
    }

    /**
     * Same arithmetic as formatDayLabel; only the today and tomorrow labels leave out dd/MM.
     */
    public static String formatDayName(Date date) {
        // Restituisce una stringa con la data formattata.
        // Se la data è oggi restituisce: "Oggi"
        // Se la data è domani restituisce: "Domani"
        // Altrimenti restituisce: "NomeGiorno dd/MM"

        final int ONE_DAY =  1000 * 60 * 60 * 24;

        String[] weekDays = AppController.getContext().getResources().getStringArray(R.array.weekdays);
        Calendar calendar = Calendar.getInstance();
        DateFormat guideDateFormat = new SimpleDateFormat("dd/MM/yyyy");

        Date today = null;
        try {
            // Tronca alle 00:00 di oggi
            today = guideDateFormat.parse(guideDateFormat.format(calendar.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        int daysDiff = (int) ((date.getTime() - today.getTime()) / ONE_DAY);

        String dayDescription;

        switch (daysDiff) {
            case 0:
                dayDescription = AppController.getContext().getString(R.string.info_today);
                break;
            case 1:
                dayDescription = AppController.getContext().getString(R.string.info_tomorrow);
                break;
            default:
                String dayMonth = new SimpleDateFormat("dd/MM").format(date);
                calendar.setTime(date);
                dayDescription = weekDays[calendar.get(Calendar.DAY_OF_WEEK) - 1] + " " + dayMonth;
                break;
        }

        return dayDescription;
    }


    /**
     * first is the minutes elapsed since inizio, second the length in minutes; the result is null
     * when now falls outside that window. Example: inizio 20:00, fine 21:30, now 20:45 gives first
     * 45, second 90, while now 19:59 gives null.
     */
    public static IntPair getProgrammeTimeSpan(Date inizio, Date fine, Date now) throws ParseException {
        // Se 'now' e' null lo impostiamo all'ora attuale
        if (now == null) {
            // Parsing only HH:mm leaves now on the epoch day, so inizio and fine must be time-only
            // values built the same way.
            DateFormat guideDateFormat = new SimpleDateFormat("HH:mm");
            now = guideDateFormat.parse(guideDateFormat.format(Calendar.getInstance().getTime()));
        }

        IntPair span = null;

        // Se siamo in onda
        long durataProgramma = (fine.getTime() - inizio.getTime()) / 60000;
        long minutiGiaDiOnda = (now.getTime() - inizio.getTime()) / 60000;

        // Inclusive at both ends: now equal to fine still gives a span with first equal to second.
        if (minutiGiaDiOnda >= 0 && minutiGiaDiOnda <= durataProgramma) {
            span = new IntPair();
            span.setSecond((int) durataProgramma);
            span.setFirst((int) minutiGiaDiOnda);
        }

        return span;

    }

    /**
     * Now is truncated to the minute by the format/parse round trip and compared with start and
     * end built from the programme's date and time strings; a string that fails to parse gives
     * false instead of throwing.
     */
    public static boolean isOnAir(ProgrammaTV programma) {
        final DateFormat guideDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Calendar calendar = Calendar.getInstance();

        try {
            Date now = guideDateFormat.parse(guideDateFormat.format(calendar.getTime()));
            Date start = guideDateFormat.parse(programma.getData() + " " + programma.getOra());
            Date end = guideDateFormat.parse(programma.getDataFine() + " " + programma.getOraFine());

            return (now.after(start) && now.before(end)) || now.equals(start) || now.equals(end);

        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * Returns the first index, in list order, whose window contains the current minute; with
     * inclusive ends, at 21:00 a programme ending then and one starting then both match, so the
     * earlier entry wins. A null or empty list, no match, or a parse failure before a match gives
     * 0.
     */
    public static int findCurrentIndex(ListaProgrammiTV listaDb) {
        // Se nessun programma è in onda ritorno la prima posizione
        int idx = 0;

        if (listaDb != null) {
            if (listaDb.size() != 0) {
                String data = listaDb.get(0).getData();

                Calendar calendar = Calendar.getInstance();
                DateFormat displayDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                DateFormat guideDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

                // Data odierna nel formato yyyy-MM-dd
                String today = displayDateFormat.format(calendar.getTime());

                try {
                    // Data odierna (oggetto Date)
                    Date now = guideDateFormat.parse(guideDateFormat.format(calendar.getTime()));

                    for (int i = 0; i < listaDb.size(); i++) {
                        Date start = guideDateFormat.parse(listaDb.get(i).getData() + " " + listaDb.get(i).getOra());
                        Date end = guideDateFormat.parse(listaDb.get(i).getDataFine() + " " + listaDb.get(i).getOraFine());
                        if ((now.after(start) && now.before(end)) || (now.equals(start) || now.equals(end))) {
                            idx = i;
                            break;
                        }
                    }
                } catch (ParseException p) {
                }
            }
        }

        return idx;
    }
}
