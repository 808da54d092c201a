/*
 * Searches the web for a programme's name, first with the system web search intent and, if
 * starting that throws, with a Google search URL.
 */
package com.dalleren.guidatv.biz;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.dalleren.guidatv.BrowserActivity;
import com.dalleren.guidatv.entities.ProgrammaTV;

public abstract class WebSearchLauncher {
    public static void searchWeb(Context context, ProgrammaTV programma) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        // Defaults to true here, so the internal browser is used unless the preference turns it
        // off.
        boolean useInternalBrowser = preferences.getBoolean("pref_key_use_internal_browser", true);

        try {
            Intent dialogIntent = new Intent(Intent.ACTION_WEB_SEARCH);
            dialogIntent.putExtra(SearchManager.QUERY, programma.getNome());
            context.startActivity(dialogIntent);
        } catch (Exception e) {
            // The name is URL-encoded, so "&", "#" or "%" in it stay part of the query.
            String url = "https://www.google.it/#q=" + Uri.encode(programma.getNome());

            // BrowserActivity gets the Uri under "url" and the name under "titolo". Otherwise the
            // URL goes to any ACTION_VIEW handler in a new task. Exceptions from these starts are
            // not caught.
            if (useInternalBrowser) {
                Intent dialogIntent = new Intent(context, BrowserActivity.class);
                dialogIntent.putExtra("url", Uri.parse(url));
                dialogIntent.putExtra("titolo", programma.getNome());
                context.startActivity(dialogIntent);
            } else {
                Intent dialogIntent = new Intent(Intent.ACTION_VIEW);
                dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                dialogIntent.setData(Uri.parse(url));
                context.startActivity(dialogIntent);
            }
        }
    }
}
