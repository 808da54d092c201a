/*
 * Wraps android.util.Log so the rest of the app can log through static calls on one shared Tagged
 * instance, or through Tagged objects made for other tags. Each method maps to one Log priority,
 * and log and info both write at INFO.
 */
package logging;

import android.util.Log;

/**
 * The app's log, written to android.util.Log. The static methods log under the app's tag;
 * {@link #tag(String)} gives a log under another tag, and {@link #instance} is the app's own one.
 */
public class Logger {

    public static final Tagged instance = new Tagged("GuidaTV");

    public static Tagged tag(String name) {
        return new Tagged(name);
    }

    public static void debug(String message) {
        instance.debug(message);
    }

    /**
     * Formats here and passes the finished text on; Tagged.log does no further formatting, so a
     * '%' in the result is printed as is.
     */
    public static void log(String format, Object... args) {
        instance.log(String.format(format, args));
    }

    public static void error(String format, Object... args) {
        instance.error(format, args);
    }

    /**
     * The message is passed as an argument to "%s", so any '%' inside it is never read as a format
     * specifier.
     */
    public static void logError(String message) {
        instance.error("%s", message);
    }

    /** A log under one tag. */
    public static class Tagged {
        private final String name;

        Tagged(String name) {
            this.name = name;
        }

        public void debug(String message) {
            // String.valueOf turns a null message into the text "null" before it reaches Log.
            Log.d(name, String.valueOf(message));
        }

        public void info(String message) {
            Log.i(name, String.valueOf(message));
        }

        public void log(String message) {
            Log.i(name, String.valueOf(message));
        }

        public void warning(String message) {
            Log.w(name, String.valueOf(message));
        }

        public void error(String format, Object... args) {
            // With no arguments the text is logged as is, so a bare message containing '%' cannot
            // throw. With arguments it goes through String.format, which throws on a pattern that
            // does not match them.
            Log.e(name, args.length == 0 ? String.valueOf(format) : String.format(format, args));
        }
    }
}
