package com.dalleren.guidatv.biz;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.ui.RequestManager;

import com.dalleren.guidatv.AppController;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Static helpers only; the class is abstract so it cannot be instantiated directly.
 */
public abstract class AppHousekeeping {

    // restituisce true se la versione dell'app appena installata è diversa dalla precedente
    public static boolean updateStoredVersion(Activity activity) {
        // Also returns true on a first run, because the missing key reads as 0 and differs from
        // any non-zero versionCode.
        boolean result = false;

        // conserva il versionCode dell'app per scoprire se alla successiva partenza è cambiato
        SharedPreferences settings = activity.getPreferences(Activity.MODE_PRIVATE);
        // getPreferences keeps a separate file for each activity class, so calling this from a
        // different activity reads a different stored version.
        int verAttuale = settings.getInt("verUltimaEsecuzione", 0); // legge verUltimaEsecuzione: se non c'è restituisce zero
        PackageInfo pInfo;
        int newVer = 0;
        // If the package lookup fails, newVer stays 0. A stored non-zero version is then
        // overwritten with 0 and reported as a change.
        try {
            pInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            newVer = pInfo.versionCode;
        } catch (Exception ex) {
        }
        if (verAttuale != newVer) {
            // scrive la versione attuale nelle preferenze dell'app per alla prossima partenza
            SharedPreferences.Editor editor = settings.edit();
            editor.putInt("verUltimaEsecuzione", newVer);
            // apply() writes to disk asynchronously, but the new value is readable from these
            // preferences at once.
            editor.apply();
            result = true;
        }
        return result;

    }

    // restituisce la data dell'ultimo aggiornamento dell'app
    public static Date getLastUpdateTime(PackageManager packageManager, String packageName) {
        PackageInfo info;
        try {
            // Returns null only when the package is not found. lastUpdateTime equals the first
            // install time if the app was never updated.
            info = packageManager.getPackageInfo(packageName,
                    PackageManager.GET_PERMISSIONS);
            return new Date(info.lastUpdateTime);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }

    }

    // restituisce la data della prima installazione dell'app ottenuta usando la reflection
    public static Date getFirstInstallTime(PackageManager packageManager, String packageName) {
        try {
            // firstInstallTime is read by reflection, so a missing field or denied access also
            // returns null; callers must handle null.
            PackageInfo info = packageManager.getPackageInfo(packageName,0);
            long firstInstallTime = PackageInfo.class.getField("firstInstallTime").getLong(info);
            return new Date(firstInstallTime);
        } catch (PackageManager.NameNotFoundException | IllegalAccessException | NoSuchFieldException | IllegalArgumentException | SecurityException e) {
            return null;
        }
    }

    // forza la cancellazione della cache se la data di cancellazione richiesta in remoto è più recente dell'ultima cancellazione
    // forzata conservata nelle preferenze
    private static boolean clearCacheForDate(SharedPreferences settings , Context appContext ) {
        long dataCanc;

        // The hour is taken in the Europe/Rome zone whatever the device zone. 19..21 inclusive
        // blocks 19:00 through 21:59.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("Europe/Rome"), Locale.ITALIAN);
        int ora = calendar.get(Calendar.HOUR_OF_DAY);
        if (ora >= 19 && ora <= 21) // tra le 19 e le 21 non procede alla cancellazione e non conserva la data
            return false;

        dataCanc = RemoteConfigHelper.getForceClearCacheTime(); // legge la data di cancellazione forzata
        // With the default of 1, a remote time of 0 or 1 never triggers a clear. The remote time
        // is stored rather than the current time, so each remote value clears only once.
        long ultForceClear = settings.getLong("force_clear_cache",1);
        if (dataCanc > ultForceClear) { // se la data ottenuta è successiva della più recente cancellazione forzata già effettuata

            // cancella la cache delle richieste
            RequestManager.getInstance(AppController.getContext()).getRequestQueue().getCache().clear();

            ImageCache imageCache;
            // cancella la cache delle immagini
            imageCache = new ImageCache(appContext, false);
            imageCache.clearCache();
            imageCache = new ImageCache(appContext, true);
            imageCache.clearCache();

            // salva la data di cancellazione
            SharedPreferences.Editor editor = settings.edit();
            // Saved after clearing, so if an exception is thrown above, the clear is retried on
            // the next call.
            editor.putLong("force_clear_cache", dataCanc);
            editor.apply();

            return true;
        }
        return false;



    }

    // cancella la cache se non lo ha già fatto in passato per forza oppure per scadenza della sua validità
    public static void checkCache(Context context) {
        // A named preferences file shared by the whole app, unlike the per-activity file used by
        // updateStoredVersion.
        SharedPreferences settings = context.getSharedPreferences("com.dalleren.guidatv.attivitaperiodiche", Context.MODE_PRIVATE);

        // The forced clear is tried first. When it runs, the expiry check is skipped for this
        // call. Because it does not write data_cancellazione_cache, the 30-day timer is not reset.
        boolean clearedForce = clearCacheForDate(settings, context); // cancella forzando
        if (!clearedForce) { // se non c'è stata la cancellazione forzata, allora controlla se il periodo
            clearCacheIfExpired(settings, context);  // periodo di cancellazione della cache è scaduto
        }
    }

    // cancella la cache se la sua validità di 30 giorni è scaduta
    // ogni volta che la cache viene cancellata, salva la data di cancellazione nelle preferenze di sistema
    private static boolean clearCacheIfExpired(SharedPreferences settings, Context appContext) {
        long clearCacheExp;
        boolean result = false;

        // recupera la data dell'ultima cancellazione, se c'é
        clearCacheExp = settings.getLong("data_cancellazione_cache", 0);
        // The first call only starts the 30-day timer and clears nothing.
        if (clearCacheExp == 0) { // prima volta non cancella ma solo salva la data
            recordCacheClearTime(settings);
            return false;
        }

        // stabilisce se la cancellazione è da fare
        // la cancellazione è da fare se sono passati 30 giorni dall'ultima
        boolean delete = System.currentTimeMillis() >= (clearCacheExp + (3600L * 24L * 1000L * 30L)); //scadenza=30 days
        // The period is 30 × 86,400,000 = 2,592,000,000 ms, which is above Integer.MAX_VALUE; that
        // is why every factor is a long literal.
        if (delete) { // se il periodo di cancellazione della cache è scaduto
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("Europe/Rome"), Locale.ITALIAN);
            int ora = calendar.get(Calendar.HOUR_OF_DAY);
            // Nothing is cleared or recorded in this window, so the next call after 21:59 retries.
            if (ora >= 19 && ora <= 21) // tra le 19 e le 21 non cancella e non salva l'orario
                return false;

            ImageCache imageCache;

            // cancella la cache delle immagini
            imageCache = new ImageCache(appContext, false);
            imageCache.clearCache();
            result = true;
            imageCache = new ImageCache(appContext, true);
            imageCache.clearCache();

            // salva la data di cancellazione
            recordCacheClearTime(settings);

        }
        return result;
    }

    // salva la data e l'ora correnti nelle preferenze di sistema
    private static void recordCacheClearTime(SharedPreferences settings) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong("data_cancellazione_cache", System.currentTimeMillis());
        editor.apply();
    }

}
