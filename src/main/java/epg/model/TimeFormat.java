package epg.model;

import C4.a_2;
import C4.b_2;
import y4.j_2;

/**
 * Simple time formats.
 */
public abstract class TimeFormat {

    private static final b_2 timeFormat = a_2.b("HH:mm");

    public static String formatTime(long instant) {
        return timeFormat.e(instant);
    }

    public static String getShortDayName(long millis) {
        String dayShort = new j_2(millis).d().c();
        // Shortens the day name to at most three characters; shorter names stay unchanged.
        if (dayShort.length() > 3) {
            dayShort = dayShort.substring(0, 3);
        }
        return dayShort;
    }

}
