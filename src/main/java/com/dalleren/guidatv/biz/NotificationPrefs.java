package com.dalleren.guidatv.biz;

import android.preference.PreferenceManager;

import com.dalleren.guidatv.AppController;

/**
 * Facciata prefs: legge preferenze dell'app.
 */
public abstract class NotificationPrefs {
    /**
     * Restituisce minuti di anticipo per la remind.
     */
    public static String getAdvanceMinutes() {
        // Stored as a string, "5" when unset, so callers parse it.
        return PreferenceManager.getDefaultSharedPreferences(AppController.getContext())
                        .getString("pref_minuti_anticipo_notifica", "5");
    }

    /**
     * Restituisce stringa vuota.
     */
    public static String getEmptyValue() {
        // The preferences are read but unused; always returns "".
        PreferenceManager.getDefaultSharedPreferences(AppController.getContext());
        return "";
    }
}
