/*
 * Gives static access to Firebase Remote Config values for ads, consent, logging, server addresses
 * and display options. Each getter initializes the shared FirebaseRemoteConfig on first use, then
 * reads one key, most of them prefixed with "it_". initRemoteConfig sets a 12-hour minimum fetch
 * interval, installs in-app defaults from XML and starts an asynchronous fetch-and-activate, so
 * values read before that fetch completes come from the defaults or the last activated set.
 * isLoggingAllowed combines two remote values with the app's first install time to decide whether
 * logging may run yet.
 */
package com.dalleren.guidatv.biz;

import android.content.Context;
import android.util.Log;

import com.dalleren.guidatv.AppController;
import com.dalleren.guidatv.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import config.AppConfig;

public abstract class RemoteConfigHelper {

    /**
     * Set once by initRemoteConfig; every getter checks it for null, so no explicit setup call is
     * needed before reading a value.
     */
    private static FirebaseRemoteConfig remoteConfig;

    //restituisce se mostrare o meno l'annuncio con il posizionamento "key"
    public static boolean isAdEnabled(String key) {
        if (remoteConfig == null) {
            initRemoteConfig(AppController.getContext());
        }
        // The key is "ads_" plus the placement, with no country prefix, unlike isAdEnabledFor.
        return remoteConfig.getBoolean("ads_" + key);
    }

    public static boolean isHuaweiAdsEnabled() {
        if (remoteConfig == null) {
            initRemoteConfig(AppController.getContext());
        }
        return remoteConfig.getBoolean("it".toLowerCase() + "_ads_huawei");
    }

    //restituisce se mostrare o meno l'annuncio con il posizionamento "key"
    public static boolean isAdEnabledFor(String type) {
        if (remoteConfig == null) {
            initRemoteConfig(AppController.getContext());
        }
        // For example, type "banner" reads the boolean key "it_ads_banner".
        return remoteConfig.getBoolean("it".toLowerCase() + "_ads_" + type);
    }

    public static int getAdRandomRange(String type) {
        if (remoteConfig == null) {
            initRemoteConfig(AppController.getContext());
        }
        // Remote longs are narrowed to int, so values outside the int range wrap.
        return (int) remoteConfig.getLong("it".toLowerCase() + "_ads_" + type + "_rnd");
    }

    //restituisce se mostrare o meno l'annuncio interstitial
    public static boolean isInterstitialAdEnabled() {
        if (remoteConfig == null) {
            initRemoteConfig(AppController.getContext());
        }
        return remoteConfig.getBoolean("it".toLowerCase() + "_ads_interstitial");
    }

    public static int getInterstitialRandomRange() {
        if (remoteConfig == null) {
            initRemoteConfig(AppController.getContext());
        }
        return (int) remoteConfig.getLong("it".toLowerCase() + "_ads_interstitial_rnd");
    }

    public static int getBannerDays() {
        if (remoteConfig == null) {
            initRemoteConfig(AppController.getContext());
        }
        // The key has no country prefix, so it is shared across locales.
        return (int) remoteConfig.getLong("allBannersDays");
    }

    public static String getAppOfTheDayDate() {
        if (remoteConfig == null) {
            initRemoteConfig(AppController.getContext());
        }
        return remoteConfig.getString("appOfTheDay_date");
    }

    public static int getAppOfTheDayDays() {
        if (remoteConfig == null) {
            initRemoteConfig(AppController.getContext());
        }
        return (int) remoteConfig.getLong("appOfTheDay_days");
    }

    public static int getAppodealPercent() {
        if (remoteConfig == null) {
            initRemoteConfig(AppController.getContext());
        }
        return (int) remoteConfig.getLong("it".toLowerCase() + "_appodeal_perc");
    }


    public static boolean isConsentFormReset() {
        if (remoteConfig == null) {
            initRemoteConfig(AppController.getContext());
        }
        return remoteConfig.getBoolean("it".toLowerCase() + "_consent_f_reset");
    }

    public static int getConsentFormResetRandom() {
        if (remoteConfig == null) {
            initRemoteConfig(AppController.getContext());
        }
        return (int) remoteConfig.getLong("it".toLowerCase() + "_consent_f_reset_rnd");
    }

    public static boolean isIapEnabled() {
        if (remoteConfig == null) {
            initRemoteConfig(AppController.getContext());
        }
        return remoteConfig.getBoolean("it".toLowerCase() + "_enable_iap");
    }

    private static void fetchRemoteConfig() {
        // Runs asynchronously; the result only affects logging, and getters keep returning the
        // current active values until activation completes.
        remoteConfig.fetchAndActivate().addOnCompleteListener(new OnCompleteListener() {
            @Override
            public void onComplete(Task task) {
                if (task.isSuccessful()) {
                    // The task result is true when newly fetched values were activated, and false
                    // when the active set was already current.
                    boolean updated = (Boolean) task.getResult();
                    Log.d("RemoteConfigBiz", "Fetch Succeeded");
                    Log.d("RemoteConfigBiz", "Config params updated: " + updated);

                } else {
                    Log.d("RemoteConfigBiz", "Fetch failed");
                }
            }
        });
    }

    public static long getForceClearCacheTime() {
        if (remoteConfig == null) {
            initRemoteConfig(AppController.getContext());
        }
        return remoteConfig.getLong("force_clear_cache");
    }

    /**
     * Can be called directly or lazily from any getter; each call reapplies the settings and
     * starts a new fetch.
     */
    public static void initRemoteConfig(Context context) {
        remoteConfig = FirebaseRemoteConfig.getInstance();

        // 43200 seconds is 12 hours, so fetches within that interval are served from the locally
        // cached config.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(43200L)
                .build();
        remoteConfig.setConfigSettingsAsync(configSettings);

        // in-app default values
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        // Started after the defaults are requested, so any key missing from the fetched config
        // falls back to the XML default.
        fetchRemoteConfig();
    }

    public static String getServerUrl(){
        if (remoteConfig == null) {
            initRemoteConfig(AppController.getContext());
        }
        return remoteConfig.getString("it".toLowerCase() + "_server");
    }

    public static String getCdnServerUrl(){
        if (remoteConfig == null) {
            initRemoteConfig(AppController.getContext());
        }
        return remoteConfig.getString("it".toLowerCase() + "_server_cdn");
    }

    /**
     * Logging is allowed for any app id not listed in the remote no-log list; a listed app logs
     * only once the configured number of days has passed since its first install.
     */
    public static boolean isLoggingAllowed() {
        if (remoteConfig == null) {
            initRemoteConfig(AppController.getContext());
        }
        //controllo se l'apkl è tra qulli sotto controllo del logging
        String noLogST = remoteConfig.getString("it".toLowerCase() + "_nolog_st");
        // The list is pipe-separated, so "12|34" blocks app ids 12 and 34; an empty value yields
        // one empty entry, which matches no numeric id.
        List<String> apks = Arrays.asList(noLogST.split("\\|"));
        if (apks.contains(Integer.toString(AppConfig.appId))) {
            //controllo se i giorni del noLog sono impostati a -1, quindi è sempre inibito il logging
            if (RemoteConfigHelper.getNoLogDays() == -1) return false;
            //controllo se sono impostati l numero di giorni minimo prima di cui abilitare il log.
            Date startDate = AppHousekeeping.getFirstInstallTime(AppController.getContext().getPackageManager(), "com.dalleren.guidatv");
            //installazione ancora sconosciuta, quindi non partire col log
            if (startDate == null) return false;

            // Truncating to the start of the install day makes the waiting period count whole
            // calendar days.
            startDate = Util.truncateToDay(startDate);
            //se dentro il range, opero il log.
            Calendar c = Calendar.getInstance();
            c.setTime(startDate);
            c.add(Calendar.DAY_OF_YEAR, RemoteConfigHelper.getNoLogDays());
            Calendar current = Calendar.getInstance();
            // With an install day of the 3rd and 7 no-log days, logging starts only after midnight
            // at the start of the 10th; until then it stays off.
            return current.after(c) ? true : false;
        }
        // Apps not in the list always log, regardless of install date or day count.
        return true;
    }

    public static int getNoLogDays() {
        if (remoteConfig == null) {
            initRemoteConfig(AppController.getContext());
        }
        // -1 disables logging permanently for the listed apps; any other value is the number of
        // days to wait after install.
        return (int) remoteConfig.getLong("it".toLowerCase() + "_nolog_d");
    }

    public static boolean isLcnEnabled() {
        if (remoteConfig == null) {
            initRemoteConfig(AppController.getContext());
        }
        return remoteConfig.getBoolean("it".toLowerCase() + "_show_lcn");
    }
}
