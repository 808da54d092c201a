/*
 * A single static entry point reads the default preferences each time it is called, so a change to
 * the browser setting takes effect on the next tap.
 */
package com.dalleren.guidatv.biz;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.dalleren.guidatv.BrowserActivity;
import com.dalleren.guidatv.entities.ProgrammaTV;

/**
 * Contains methods to handle opening MyMovies links within the application or not (according to user's preferences).
 */
public abstract class ProgrammaTVLinks {
    public static void openMymoviesLink(Context context, ProgrammaTV programma) {
        // A programme with an empty link is silently skipped.
        if (!programma.getLinkMymovies().isEmpty()) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            // The flag defaults to true, so users who never changed the setting get the in-app
            // browser.
            boolean useInternalBrowser = prefs.getBoolean("pref_key_use_internal_browser", true);
            String https = Util.toHttps(programma.getLinkMymovies());
            if (useInternalBrowser) {
                Intent browserIntent = new Intent(context, BrowserActivity.class);
                // The extra is stored as a Uri, which is a Parcelable, not as a String, so the
                // receiving activity has to read it back as a Parcelable.
                browserIntent.putExtra("url", Uri.parse(https));
                browserIntent.putExtra("titolo", programma.getNome());
                context.startActivity(browserIntent);
            } else {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                // NEW_TASK lets the external viewer start even when context is not an Activity.
                browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                browserIntent.setData(Uri.parse(https));
                context.startActivity(browserIntent);
            }
        }
    }
}
