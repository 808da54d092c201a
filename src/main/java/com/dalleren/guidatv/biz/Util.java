package com.dalleren.guidatv.biz;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.dalleren.guidatv.AppController;
import com.dalleren.guidatv.R;
import com.dalleren.guidatv.entities.Day;
import com.dalleren.guidatv.entities.ProgrammeList;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import config.AppConfig;

import java.text.DateFormat;
import java.text.Normalizer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

/**
 * Static helpers. They hold the shared day list used across the app, so every method here reads
 * and writes the same state.
 */
public abstract class Util {

    private static final Pattern whitespace = Pattern.compile("[\\s]");
    private static final Pattern nonSlugChars = Pattern.compile("[^\\w-]");
    
    /**
     * Shared by loadDays, getDays, containsDay and getDayTitle. loadDays clears and refills
     * it in place, so a reference handed out by getDays sees the new contents.
     */
    private static ProgrammeList days = new ProgrammeList();

    /**
     * Restituisce la data passata con l'ora azzerata (00:00:00.000)
     * @return Data con ora 00:00:00
     */
    public static Date truncateToDay(Date data) {

        // Uses the default time zone, so the result is local midnight. The Date passed in is not
        // changed.
        Calendar cal = Calendar.getInstance();
        cal.setTime(data);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        return cal.getTime();
    }

    /**
     * Carica il calendario a partire da due giorni prima di oggi.
     *
     * @param numDays Quanti giorni caricare oltre ai due precedenti a oggi
     */
    public static void loadDays(int numDays) {

        // Clearing first means a repeated call replaces the list instead of appending to it.
        days.clear();

        String[] days_labels = AppController.getContext().getResources().getStringArray(R.array.weekdays);

        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        // The list starts two days back, so index 2 is always today. With numDays 7 there are 9
        // entries, indices 0 to 8.
        cal.add(Calendar.DATE, -2);

        // Both formats use the default locale and time zone. dbDate is the key that the lookup
        // methods compare against.
        DateFormat dbDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        DateFormat DMFormat = new SimpleDateFormat("dd/MM");
        int daysToLoad = numDays + 2;

        for (int i = 0; i < daysToLoad; i++) {
            String dbDate = dbDateFormat.format(cal.getTime());
            String DMDate = DMFormat.format(cal.getTime());
            Day day = new Day();
            day.setDate(dbDate);

            switch (i) {

                case 0:
                    day.setTitle(AppController.getContext().getString(R.string.day_before_yesterday) + " " + DMDate);
                    break;

                case 1:
                    day.setTitle(AppController.getContext().getString(R.string.yesterday) + " " + DMDate);
                    break;

                case 2:
                    day.setTitle(AppController.getContext().getString(R.string.today));
                    break;

                case 3:
                    day.setTitle(AppController.getContext().getString(R.string.tomorrow));
                    break;

                default:
                    // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so days_labels needs at
                    // least seven entries starting from Sunday.
                    day.setTitle(days_labels[cal.get(Calendar.DAY_OF_WEEK) - 1] + " " + DMDate);
            }

            days.add(day);
            // Calendar.add rolls over month and year, e.g. 31/12 plus one day gives 01/01.
            cal.add(Calendar.DATE, 1);
        }
    }

    /**
     * Mi dice se una data è presente nella lista dei giorni
     * @param date data (formattata yyyy-MM-dd)
     * @return Restituisce true se la trova
     */
    public static boolean containsDay(String date) {
        // Linear scan over the loaded days. It returns false for any date outside the
        // two-days-back range.
        Iterator iterator = days.iterator();
        while (iterator.hasNext()) {
            if (((Day) iterator.next()).getDate().equalsIgnoreCase(date))
                return true;
        }
        return false;
    }

    /**
     * Restituisce la label del giorno corrispondente alla data
     *
     * @param date Data formattata yyyy-MM-dd
     * @return Label, stringa vuota se non trovata
     */
    public static String getDayTitle(String date) {

        // Returns the label of the first matching day. An empty string means the date is not in
        // the loaded range.
        for (Day day : days)
            if (day.getDate().equalsIgnoreCase(date)) return day.getTitle();

        return "";
    }

    /**
     * Metodo che verifica se il telefono è connesso a una rete attiva
     *
     * @param act Activity chiamante
     * @return Ritorna TRUE o FALSE
     */
    public static boolean isNetworkConnected(Activity act) {
        ConnectivityManager cm =
                (ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // A null result means there is no active network. isConnected rules out a network that is
        // present but not yet usable.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Metodo che verifica se il telefono è connesso a una rete attiva Wi-Fi
     *
     * @return Ritorna TRUE o FALSE
     */
    public static boolean isWifiConnected(Activity activity) {
        ConnectivityManager cm =
                (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Looks only at the Wi-Fi network, whichever network is currently active.
        NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Metodo che restituisce i giorni, caricandoli se la lista è vuota
     *
     * @return Ritorna la lista di giorni
     */
    public static ProgrammeList getDays() {
        // The first call loads two past days, today and six more days (loadDays(7)). Later calls
        // return the same list until loadDays runs again.
        if (days.isEmpty())
            loadDays(7);
        return days;
    }

    public static String formatTime(String time, Context context) {
        // This value is returned unchanged when the input does not parse as HH:mm.
        String formattedTime = "0:00";

        DateFormat dataFormat = new SimpleDateFormat("HH:mm");
        dataFormat.setTimeZone(TimeZone.getDefault());

        Date hour = null;
        try {
            hour = dataFormat.parse(time);
        } catch (ParseException e) {
            return formattedTime;
        }

        // Re-renders the time in the user's 12- or 24-hour preference, e.g. "20:30" may become
        // "8:30 PM".
        formattedTime = android.text.format.DateFormat.getTimeFormat(context).format(hour);
        return formattedTime;
    }

    public static void refreshResources(Context context) {

        // Runs only in debug builds. It reapplies the current configuration and display metrics to
        // the resources.
        if (AppConfig.debug) {
            Resources localRes = context.getResources();

            DisplayMetrics displayMetrics = localRes.getDisplayMetrics();
            Configuration configuration = localRes.getConfiguration();

            localRes.updateConfiguration(configuration, displayMetrics);
        }
    }

    public static String normalizeProgramName(String nome) {
        // Order matters. The parenthesised part is removed greedily, from the first "(" to the
        // last ")". Example: "Il Padrino (1972) - Film" becomes "il padrino".
        nome = nome.toLowerCase().
                replaceAll("\\(.*\\)", "").
                replace("telefilm", "").
                replace("film", "").
                replace("prima tv", "").
                replace("-", "").
                replace("1^tv", "").
                trim();
        return nome;
    }

    public static String toHttps(String url) {
        // The rewrite only happens from API 28 on, where cleartext HTTP is blocked by default.
        // URLs for the two listed hosts stay on http.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String s = url.toLowerCase();
            // The length check keeps substring from throwing on strings shorter than five
            // characters.
            if (!s.contains("tvgenius.net") && !s.contains("www.la7.it") && url.length() >= 5 && url.substring(0, 5).equalsIgnoreCase("http:"))
                url = url.replace("http:", "https:");
        }
        return url;
    }

    public static boolean isNumeric(String str) {
        // An empty string returns true. Character.isDigit also accepts non-ASCII digits.
        char[] chars = str.toCharArray();

        for (Character c : chars) {
            if (!Character.isDigit(c))
                return false;
        }

        return true;
    }

    public static void logVolleyError(Context context, VolleyError error) {

        // Failures with no connection are dropped, so only the other Volley errors reach
        // analytics.
        if (error instanceof NoConnectionError) return;

        Analytics.logError("volley_error", "Volley Error: " + error.getMessage());
    }

    public static boolean isPlayServicesAvailable(Context context) {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        return googleApiAvailability.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    /**
     * Genera un dialog con la ProgressBar per dei caricamenti.
     *
     * @param context Context
     * @return AlertDialog
     */
    public static AlertDialog createLoadingDialog(Context context) {
        // Creazione del Dialog
        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        // Padding and margin values are raw pixels, not dp.
        ll.setPadding(24, 16, 24, 16);
        ll.setGravity(Gravity.CENTER);

        // Creazione della ProgressBar
        ProgressBar pb = new ProgressBar(context);
        LinearLayout.LayoutParams pbParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        ll.addView(pb, pbParams);

        // Creazione del messaggio di testo
        TextView tv = new TextView(context);
        tv.setText(context.getString(R.string.loading_text));
        tv.setTextSize(16f);
        LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        tvParams.setMarginStart(24);
        tv.setLayoutParams(tvParams);
        ll.addView(tv);

        // Creazione del dialog
        return new AlertDialog.Builder(context)
                .setView(ll)
                .setCancelable(true)
                .create();
    }

    public static String toSlug(String input) {
        // Order matters: whitespace becomes "-" first, then NFD decomposition, then every non-word
        // character except "-" is removed. Example: "Prima Serata" gives "prima-serata".
        String nowhitespace = whitespace.matcher(input).replaceAll("-");
        String normalized = Normalizer.normalize(nowhitespace, Normalizer.Form.NFD);
        String slug = nonSlugChars.matcher(normalized).replaceAll("");
        // Locale.ENGLISH keeps lowercasing independent of the device locale.
        return slug.toLowerCase(Locale.ENGLISH);
    }

}
