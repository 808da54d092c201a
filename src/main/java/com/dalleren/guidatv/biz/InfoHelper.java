package com.dalleren.guidatv.biz;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.preference.PreferenceManager;

/**
 * The version shown by the "what's new" dialog, and the record of the version whose news were
 * shown automatically, so the automatic dialog appears once per version.
 */
public abstract class InfoHelper {

    /**
     * The app's version name, or "" when the package cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Records the current version as the one whose news were shown.
     */
    public static void markShown(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("info_novita_versione", getVersionName(context))
                .apply();
    }
}
