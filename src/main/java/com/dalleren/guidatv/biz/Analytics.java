/*
 * Sends app usage to Firebase Analytics through one lazily created FirebaseAnalytics instance held
 * in a static field. init creates it and at once records user properties read from the default
 * shared preferences, the build's store setting and the ad and consent state. Every other method
 * first calls init if the field is still null, so callers need no set-up order. Each log method
 * builds a Bundle of string parameters and sends one event, while setConsentStatus maps a yes/no
 * answer onto the four consent types. Several helpers reuse the standard SELECT_CONTENT event and
 * are told apart only by their content type parameter.
 */
package com.dalleren.guidatv.biz;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import app.ui.RequestManager;
import com.dalleren.guidatv.AppController;
import com.google.firebase.analytics.FirebaseAnalytics;

import config.AppConfig;

import java.util.EnumMap;
import java.util.Map;

public abstract class Analytics {

    /**
     * Shared by every method and null until init runs, which each public method checks before use.
     */
    private static FirebaseAnalytics analytics;

    /**
     * Reassigns the shared field and then re-sends every user property, so calling it again
     * refreshes all of them.
     */
    public static void init(Context context) {

        analytics = FirebaseAnalytics.getInstance(context);

        setUserProperties(context);

    }

    /**
     * When the field is null, init runs first and itself calls this method, so in that call the
     * properties are written twice: once inside init and once when control returns here. Booleans
     * are sent as the strings "1" or "0".
     */
    public static void setUserProperties(Context context) {

        if (analytics == null) init(context);

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);

        // The hide preferences are inverted: a hidden group (true) is reported as "0", and a shown
        // group, including the default when the key is absent, is reported as "1".
        if (settings.getBoolean("pref_key_hide_sky", false))
            analytics.setUserProperty("sky", "0");
        else
            analytics.setUserProperty("sky", "1");

        boolean mediasetPremium = settings.getBoolean("pref_key_hide_mediasetpremium", false);
        boolean rsi = settings.getBoolean("pref_key_hide_rsi", false);
        boolean skyPrimaFila = settings.getBoolean("pref_key_hide_primafila", false);

        if (mediasetPremium)
            analytics.setUserProperty("mediaset_premium", "0");
        else
            analytics.setUserProperty("mediaset_premium", "1");

        if (rsi)
            analytics.setUserProperty("rsi", "0");
        else
            analytics.setUserProperty("rsi", "1");

        if (skyPrimaFila)
            analytics.setUserProperty( "sky_primafila", "0");
        else
            analytics.setUserProperty("sky_primafila", "1");

        // The theme is reported as one of two fixed words, and the build's default is used when
        // the user has never changed the setting.
        boolean darkMode = settings.getBoolean("pref_key_night_mode", AppConfig.nightModeDefault);

        if (darkMode)
            analytics.setUserProperty("tema", "nero");
        else
            analytics.setUserProperty("tema", "bianco");

        // Sent verbatim, so whatever string the preference holds becomes the property value.
        String imagesDownload = settings.getString("pref_download_immagini", AppConfig.imagesDownloadDefault);
        analytics.setUserProperty("download_immagini", imagesDownload);

        boolean useInternalBrowser = settings.getBoolean("pref_key_use_internal_browser", AppConfig.useInternalBrowserDefault);

        if (useInternalBrowser)
            analytics.setUserProperty("browser_interno", "1");
        else
            analytics.setUserProperty("browser_interno", "0");

        // Values 1 to 9 each map to a fixed store name. Any other value matches no case and leaves
        // the market property as an earlier call left it.
        switch (AppConfig.market) {

            case 1:
                analytics.setUserProperty("market", "googleplay");
                break;
            case 2:
                analytics.setUserProperty("market", "amazon");
                break;
            case 3:
                analytics.setUserProperty("market", "samsung");
                break;
            case 4:
                analytics.setUserProperty("market", "slideme");
                break;
            case 5:
                analytics.setUserProperty("market", "lg");
                break;
            case 6:
                analytics.setUserProperty("market", "huawei");
                break;
            case 7:
                analytics.setUserProperty("market", "aptoide");
                break;
            case 8:
                analytics.setUserProperty("market", "oppo");
                break;
            case 9:
                analytics.setUserProperty("market", "xiaomi");
                break;
        }

        if (RequestManager.getInstance(AppController.getContext()).isAdsEnabled())
            analytics.setUserProperty("subscription", "1");
        else
            analytics.setUserProperty("subscription", "0");
        
        // Reads the consent decision at the moment of the call, so a later change reaches this
        // property only when setUserProperties runs again.
        if (ConsentManager.canShowAds(context))
            analytics.setUserProperty("consent_can_show_ads", "1");
        else
            analytics.setUserProperty("consent_can_show_ads", "0");

    }

    /**
     * Builds a fresh map on each call, so all four types are always set together and none keeps an
     * earlier value. Lazy init uses the application context because no Context is passed in.
     */
    public static void setConsentStatus(boolean consentGiven) {
        
        if (analytics == null) init(AppController.getContext());
        
        Map<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus> consents = new EnumMap<>(FirebaseAnalytics.ConsentType.class);

        // With consent, all four types are granted. Without it, only AD_PERSONALIZATION differs:
        // it is denied, while analytics storage, ad storage and ad user data stay granted.
        if (consentGiven) {
            consents.put(FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE, FirebaseAnalytics.ConsentStatus.GRANTED);
            consents.put(FirebaseAnalytics.ConsentType.AD_STORAGE, FirebaseAnalytics.ConsentStatus.GRANTED);
            consents.put(FirebaseAnalytics.ConsentType.AD_USER_DATA, FirebaseAnalytics.ConsentStatus.GRANTED);
            consents.put(FirebaseAnalytics.ConsentType.AD_PERSONALIZATION, FirebaseAnalytics.ConsentStatus.GRANTED);
        } else {
            consents.put(FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE, FirebaseAnalytics.ConsentStatus.GRANTED);
            consents.put(FirebaseAnalytics.ConsentType.AD_STORAGE, FirebaseAnalytics.ConsentStatus.GRANTED);
            consents.put(FirebaseAnalytics.ConsentType.AD_USER_DATA, FirebaseAnalytics.ConsentStatus.GRANTED);
            consents.put(FirebaseAnalytics.ConsentType.AD_PERSONALIZATION, FirebaseAnalytics.ConsentStatus.DENIED);
        }
        
        analytics.setConsent(consents);

    }

    public static void logPurchase() {

        if (analytics == null) init(AppController.getContext());

        // Bundle.EMPTY sends the standard purchase event with no parameters such as value or
        // currency.
        analytics.logEvent(FirebaseAnalytics.Event.PURCHASE, Bundle.EMPTY);

    }

    public static void logDeepLink(String link) {

        if (analytics == null) init(AppController.getContext());

        Bundle bundle = new Bundle();
        bundle.putString("link", link);
        analytics.logEvent("deep_link", bundle);
    }

    public static void logError(String code, String message) {

        if (analytics == null) init(AppController.getContext());

        // Errors travel as SELECT_CONTENT events with content type "error", the code as item id
        // and the message as item name. For example, logError("volley_error", "Volley Error:
        // timeout") yields those two parameters under that one event name.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "error");
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, code);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, message);
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    public static void logShare(String content, String where) {

        if (analytics == null) init(AppController.getContext());

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, content);
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, where);
        analytics.logEvent(FirebaseAnalytics.Event.SHARE, bundle);

    }

    public static void logMenu(String menuItemId, String menuItemName) {

        if (analytics == null) init(AppController.getContext());

        Bundle bundle = new Bundle();
        bundle.putString("menu_name", menuItemId);
        analytics.logEvent("menu", bundle);
    }

    public static void logChannelView(String channelName) {

        if (analytics == null) init(AppController.getContext());

        // The custom event and parameter names here, in logProgramDetail and in logChannelGroupTab
        // are plain strings, so changing any of them starts a separate event or parameter in the
        // reports.
        Bundle bundle = new Bundle();
        bundle.putString("canale_nome", channelName);
        analytics.logEvent("canale_palinsesto", bundle);
    }

    public static void logProgramDetail(String channelName) {

        if (analytics == null) init(AppController.getContext());

        Bundle bundle = new Bundle();
        bundle.putString("canale_nome", channelName);
        analytics.logEvent("programma_dettaglio", bundle);
    }

    public static void logChannelGroupTab(String tipoPalinsesto) {

        if (analytics == null) init(AppController.getContext());

        Bundle bundle = new Bundle();
        bundle.putString("gruppo_tab", tipoPalinsesto);
        analytics.logEvent("canale_palinsesto_gruppo", bundle);
    }

    public static void logActionContent(String itemId, String itemName) {

        if (analytics == null) init(AppController.getContext());

        // Shares SELECT_CONTENT with logError and logLinkContent. Only the content type string
        // ("action" here) tells the three apart in the data.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "action");
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, itemId);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName);
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    public static void logLinkContent(String itemId, String itemName) {

        if (analytics == null) init(AppController.getContext());

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "link");
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, itemId);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName);
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    public static void logSecurityContent(String itemId, String itemName) {

        if (analytics == null) init(AppController.getContext());

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "security");
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, itemId);
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    public static void logMarket() {

        if (analytics == null) init(AppController.getContext());

        String marketName = "";

        // Uses the same mapping as setUserProperties but sends it as a one-off event. A value
        // outside 1 to 9 keeps marketName as initialised and still sends the event.
        switch (AppConfig.market) {
            case 1:
                marketName = "googleplay";
                break;
            case 2:
                marketName = "amazon";
                break;
            case 3:
                marketName = "samsung";
                break;
            case 4:
                marketName = "slideme";
                break;
            case 5:
                marketName = "lg";
                break;
            case 6:
                marketName = "huawei";
                break;
            case 7:
                marketName = "aptoide";
                break;
            case 8:
                marketName = "oppo";
                break;
            case 9:
                marketName = "xiaomi";
                break;
        }

        Bundle bundle = new Bundle();
        bundle.putString("name", marketName);
        analytics.logEvent("market", bundle);
    }

    public static void logRadioPlayStore() {

        if (analytics == null) init(AppController.getContext());

        // A null Bundle sends the event with no custom parameters. The three radio events differ
        // only in their names.
        analytics.logEvent("ascolta_radio_playstore", null);
    }

    public static void logRadioClick() {

        if (analytics == null) init(AppController.getContext());

        analytics.logEvent("ascolta_radio_click", null);
    }

    public static void logRadioInstalled() {

        if (analytics == null) init(AppController.getContext());

        analytics.logEvent("ascolta_radio_already_installed", null);
    }

    public static void logAdsConsent(boolean canShowAds) {
        if (analytics == null) init(AppController.getContext());

        Bundle bundle = new Bundle();
        // The event has the same name as the user property set in setUserProperties, so each
        // change is recorded as it happens, while the property keeps only the last value written.
        if (canShowAds)
            bundle.putString("can_show_ads", "1");
        else
            bundle.putString("can_show_ads", "0");
        analytics.logEvent("consent_can_show_ads", bundle);
    }
}
