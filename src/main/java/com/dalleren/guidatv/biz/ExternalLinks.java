/*
 * Opens a URL with whatever app handles ACTION_VIEW for it. An empty string is ignored, and when
 * no app can handle the URL the failure is logged instead of thrown.
 */
package com.dalleren.guidatv.biz;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import logging.Logger;

public abstract class ExternalLinks {
    public static void openUrl(Context context, String url) {
        // A null url throws NullPointerException here rather than returning.
        if (url.isEmpty()) {
            return;
        }

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        boolean useInternalBrowser = preferences.getBoolean("pref_key_use_internal_browser", false);

        Intent dialogIntent = new Intent(Intent.ACTION_VIEW);

        // NEW_TASK lets this start an activity from a context that is not an Activity, such as the
        // application context.
        dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        dialogIntent.setData(Uri.parse(url));

        try {
            context.startActivity(dialogIntent);
        } catch (ActivityNotFoundException e) {
            Logger.error("Exception: %s", e.getMessage());
        }
    }
}
