package com.dalleren.guidatv.biz;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.dalleren.guidatv.BrowserActivity;
import com.dalleren.guidatv.entities.ProgrammaTV;

import config.AppConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public abstract class WikiSearch {

    /**
     * Normalizza il nome del programma e lo cerca su Wikipedia in italiano
     *
     * @param activity Context chiamante
     * @param info     Variabile programma TV
     */
    public static void openWikipedia(Context activity, ProgrammaTV info) {
        String search = "";

        try {
            // Lowercases the programme title and strips parenthesised text and the listed words
            // before searching.
            search = Util.normalizeProgramName(info.getNome());
            // Form encoding turns spaces into "+", which query strings read as spaces.
            search = URLEncoder.encode(search, "utf-8");
        } catch (UnsupportedEncodingException e) {
            if (AppConfig.debug) e.printStackTrace();
            return;
        }

        String url = "https://it.m.wikipedia.org/w/index.php?fulltext=Search&search=" + search;

        // Defaults to the internal browser when the preference was never set.
        boolean useInternalBrowser = PreferenceManager.getDefaultSharedPreferences(activity).
                getBoolean("pref_key_use_internal_browser", true);

        if (useInternalBrowser) {

            Intent wikiIntent = new Intent(activity, BrowserActivity.class);
            // The URL is passed as a Uri, not a String. The title stays the unnormalised name.
            wikiIntent.putExtra("url", Uri.parse(url));
            wikiIntent.putExtra("titolo", info.getNome());
            activity.startActivity(wikiIntent);

        } else {

            Intent wikiIntent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK is needed because the caller passes a Context that need not be an Activity.
            wikiIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            wikiIntent.setData(Uri.parse(url));
            activity.startActivity(wikiIntent);

        }

    }

}
