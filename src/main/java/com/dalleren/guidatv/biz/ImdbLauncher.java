/*
 * Opens an IMDb page for a programme in a browser rather than in the IMDb app. The page is the
 * title page when the programme has an IMDb key, or otherwise a search for its normalized,
 * URL-encoded name. openImdb builds the URL and openOutsideImdbApp picks the app that handles it.
 */
package com.dalleren.guidatv.biz;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.dalleren.guidatv.entities.ProgrammaTV;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;

public abstract class ImdbLauncher {
    private static void openOutsideImdbApp(Context context, ProgrammaTV programma, String url) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        boolean useInternalBrowser = preferences.getBoolean("pref_key_use_internal_browser", true);

        // Open the page with the first app that is not the IMDb app
        Intent dialogIntent = new Intent(Intent.ACTION_VIEW);
        dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        dialogIntent.setData(Uri.parse(url));

            PackageManager packageManager = context.getPackageManager();
            // Lists the activities able to view the URL and pins the first one outside the IMDb
            // package as the explicit component, so no chooser appears and the IMDb app is never
            // used. If none qualify, nothing is started and nothing reports it.
            List list = packageManager.queryIntentActivities(dialogIntent, 0);
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                ResolveInfo info = (ResolveInfo) iterator.next();
                String packageName = info.activityInfo.packageName;
                if (!packageName.equals("com.imdb.mobile")) {
                    dialogIntent.setComponent(new ComponentName(packageName, info.activityInfo.name));
                    context.startActivity(dialogIntent);
                    break;
                }
            }
    }


    public static void openImdb(Context context, ProgrammaTV programma) {
        if (programma.getImdbKey() != null) {
            // Ho la pagina di imdb del programma
            String url = "https://m.imdb.com/title/" + programma.getImdbKey() + "/";
            openOutsideImdbApp(context, programma, url);

        } else {
            // Cerco il titolo del programma su imdb
            String programTitle = "";
            try {
                // URLEncoder turns spaces into "+" and escapes reserved characters. If encoding
                // fails, the title stays empty and the search runs with an empty query.
                programTitle = URLEncoder.encode(Util.normalizeProgramName(programma.getNome()), "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            String url = "https://m.imdb.com/find?q=" + programTitle;
            openOutsideImdbApp(context, programma, url);
        }
    }
}
