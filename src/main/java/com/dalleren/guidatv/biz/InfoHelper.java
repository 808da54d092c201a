/*
 * Reads the installed version name from the package manager for this app's own package. A package
 * that cannot be found yields an empty string rather than an exception, so callers can display the
 * result directly. markShown records nothing.
 */
package com.dalleren.guidatv.biz;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The version shown by the "what's new" dialog. The automatic dialog appears once per version
 * because MainActivity shows it when AppHousekeeping.updateStoredVersion reports a new version.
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
     * Called when the automatic dialog is confirmed. Nothing is left to record: the version was
     * stored by AppHousekeeping.updateStoredVersion when the launch decided to show the dialog.
     */
    public static void markShown(Context context) {
    }
}
