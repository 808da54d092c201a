/*
 * Opens a TheMovieDB search page for a programme's name in whichever app handles a VIEW intent for
 * that web link.
 */
package com.dalleren.guidatv.biz;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.dalleren.guidatv.entities.ProgrammaTV;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import logging.Logger;

public abstract class MovieDbSearch {


    /**
     * Opens a TheMovieDB search for the program's name. The name is first passed through
     * Util.normalizeProgramName and then URL-encoded as UTF-8.
     */
    public static void openMovieDbSearch(Context context, ProgrammaTV programma) {
        // If encoding fails, query stays empty and the search page opens with no term.
        String query = "";
        try {
            query = URLEncoder.encode(Util.normalizeProgramName(programma.getNome()), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String url = "https://www.themoviedb.org/search?query=" + query;
        openUrl(context, programma, url);
    }

    private static void openUrl(Context context, ProgrammaTV programma, String url) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        boolean internalBrowser = prefs.getBoolean("pref_key_use_internal_browser", true);
        // Open the URL in an intent
        Intent i = new Intent(Intent.ACTION_VIEW);
        // FLAG_ACTIVITY_NEW_TASK is needed because the context passed in may not be an Activity.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setData(Uri.parse(url));

        try {
            // If no app can handle the link, the error is logged and nothing is shown to the user.
            context.startActivity(i);
        } catch (ActivityNotFoundException e) {
            Logger.log("Exception: %s", e.getMessage());
        }
    }
}
