/*
 * Static helper that deletes the named shared preferences via Context.deleteSharedPreferences and
 * returns its success flag.
 */
package app.callbacks;

import android.content.Context;

public abstract class PrefsUtils {
    public static boolean deletePrefs(Context context, String name) { return context.deleteSharedPreferences(name); }
}
