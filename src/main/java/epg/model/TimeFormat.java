/*
 * Formats millisecond instants for display with Joda-Time: a 24-hour hours-and-minutes time, and a
 * weekday abbreviation cut to at most three characters.
 */
package epg.model;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Simple time formats.
 */
public abstract class TimeFormat {

    private static final DateTimeFormatter timeFormat = DateTimeFormat.forPattern("HH:mm");

    public static String formatTime(long instant) {
        return timeFormat.print(instant);
    }

    public static String getShortDayName(long millis) {
        String dayShort = new DateTime(millis).dayOfWeek().getAsShortText();
        // The short weekday text follows the default locale and can be longer than three
        // characters.
        if (dayShort.length() > 3) {
            dayShort = dayShort.substring(0, 3);
        }
        return dayShort;
    }

}
