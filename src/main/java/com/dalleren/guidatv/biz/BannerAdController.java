/*
 * Decides whether and where ads appear, and drives AdManager. start picks the network, marks the
 * controller started, registers a refresh with AdManager.whenInitialized and initializes AdMob.
 * Banner requests that arrive before both started and SDK initialization go into pendingBanners
 * and are replayed by loadPendingBanners. shouldShowBanner and shouldShowInterstitial share three
 * rules: a grace period after the last app update, per-place remote switches, and a window after
 * first install tied to a remote date. The interstitial rule adds a random one-in-N draw. The
 * network, the started flag and the queue are static, so all controllers share them.
 */
package com.dalleren.guidatv.biz;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.dalleren.guidatv.AppController;
import com.dalleren.guidatv.R;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

import config.AppConfig;
import logging.Logger;
import app.ui.RequestManager;

/**
 * Gestisce l'inizializzazione e il caricamento degli annunci pubblicitari (pubblicità) all'interno dell'applicazione.
 */
public class BannerAdController {
    /**
     * Passed as the npa flag on every request made here; nothing in this class changes it from
     * false.
     */
    private static boolean nonPersonalized = false;
    static SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");


    public enum AdNetwork {
        ADMOB,
        APPODEAL,
        HUAWEI
    }

    private AdManager adManager; // Gestore degli annunci
    private static Random random = new Random();

    /**
     * Set by chooseNetwork; only ADMOB leads to ads being loaded or shown by this class.
     */
    private static AdNetwork currentNetwork = AdNetwork.ADMOB; // rete pubblicitaria in uso
    /**
     * Set by start and never reset. Together with AdManager.isInitialized it decides between
     * queueing a request and loading it at once.
     */
    private static boolean started = false; // true dopo l'avvio della gestione degli annunci
    /**
     * Requests waiting for start and SDK initialization; queueBanner keeps at most one per place
     * and kind.
     */
    private static final List<PendingAdRequest> pendingBanners = new ArrayList<>();

    /**
     * Weak references let a queued request outlive its screen without keeping the activity,
     * context or container alive; a cleared reference drops the request at flush. fromContext
     * selects the shared detail-banner path instead of the per-activity path.
     */
    private static class PendingAdRequest {
        final WeakReference<Activity> activityRef;
        final WeakReference<Context> contextRef;
        final WeakReference<LinearLayout> layoutRef;
        final String place;
        final boolean nonPersonalized;
        final boolean fromContext;

        PendingAdRequest(Activity activity,
                         Context context,
                         LinearLayout layout,
                         String place,
                         boolean fromContext,
                         boolean nonPersonalized) {
            // activityRef is null when no activity is given, as for detail requests; contextRef is
            // null when no context is given, as for activity requests.
            this.activityRef = activity != null ? new WeakReference<>(activity) : null;
            this.contextRef = context != null ? new WeakReference<>(context) : null;
            this.layoutRef = new WeakReference<>(layout);
            this.place = place;
            this.fromContext = fromContext;
            this.nonPersonalized = nonPersonalized;
        }
    }

    public BannerAdController() {
        adManager = new AdManager();

    }

    public static void flushPendingBanners(BannerAdController controller) {
        controller.loadPendingBanners();
    }

    /**
     * True when the app was first installed on the given remote day and fewer than
     * getAppOfTheDayDays days have passed since then. An unreadable date or an unknown install
     * time gives false. Example: with 3 days configured, it stays true until now passes that day's
     * midnight plus three days.
     */
    private static boolean isRecentInstallDate(final String installDate) {
        Date recenInstallTime = AppHousekeeping.getFirstInstallTime(AppController.getContext().getPackageManager(),
                "com.dalleren.guidatv");
        if (recenInstallTime == null) return false;
        recenInstallTime = Util.truncateToDay(recenInstallTime);

        Date installDateObj;
        try {
            installDateObj = dateFormat.parse(installDate);
        } catch (ParseException ex) {
            return false;
        }

        if (recenInstallTime.equals(installDateObj)) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(installDateObj);
            cal.add(Calendar.DAY_OF_YEAR, RemoteConfigHelper.getAppOfTheDayDays()); // aggiunge i giorni
            Calendar now = Calendar.getInstance();
            // se è prima della data di validità del banner ritorna true
            return !now.after(cal);
        }
        return false;
    }

    /**
     * Returns until both started and SDK initialization hold, so it can be called from start and
     * from the refresh task alike. The queue is emptied before any request is handled, and nothing
     * is re-queued, so requests whose screen is gone are discarded.
     */
    private void loadPendingBanners() {
        if (!started || !AdManager.isInitialized()) {
            return;
        }

        List<PendingAdRequest> requests;
        requests = new ArrayList<>(pendingBanners);
        pendingBanners.clear();

        for (PendingAdRequest request : requests) {
            LinearLayout container = request.layoutRef.get();
            if (container == null) {
                continue;
            }

            if (request.fromContext) {
                Context context = request.contextRef.get();
                if (context == null) {
                    continue;
                }
                if (currentNetwork == AdNetwork.ADMOB) {
                    adManager.showSharedBanner(context, container, request.nonPersonalized);
                } else {
                    // For other networks the detail container is hidden; activity requests on
                    // other networks are dropped without changes.
                    container.setVisibility(View.GONE);
                }
            } else {
                Activity activity = request.activityRef.get();
                // Finishing or destroyed activities are skipped so no ad view is attached to a
                // dead screen.
                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    continue;
                }
                if (currentNetwork == AdNetwork.ADMOB) {
                    hideBannerPlaceholder(activity);
                    adManager.loadBanner(activity, container, request.place, request.nonPersonalized);
                }
            }
        }
    }

    public static AdNetwork getNetwork(){
        return currentNetwork;
    }

    public static boolean isStarted(){
        return started;
    }

    /**
     * A layout without adViewContainer is left unchanged.
     */
    public static void hideBannerPlaceholder(Activity activity) {
        LinearLayout bannerLayout = activity.findViewById(R.id.adViewContainer);
        if (bannerLayout != null) bannerLayout.setVisibility(View.GONE);
    }

    public void destroy(){
        adManager.destroyBanners();
    }

    public void loadInterstitial(Context context ) {
        // As in every check here, ads proceed only when isAdsEnabled returns false. A load starts
        // only when no interstitial is already held.
        if (!RequestManager.getInstance(AppController.getContext()).isAdsEnabled()) {
            if (AppConfig.debug || RemoteConfigHelper.isInterstitialAdEnabled()) {
                if (currentNetwork == AdNetwork.ADMOB) { // imposta AdMob
                    if (!adManager.isInterstitialLoaded()) {
                        adManager.loadInterstitial(context, nonPersonalized);
                    }
                }
            }
        }
    }

    /**
     * started is set before the refresh is registered. whenInitialized runs the task immediately
     * when the SDK is already up, and loadPendingBanners would return early without started.
     */
    public void start(Activity activity){
        if(!RequestManager.getInstance(AppController.getContext()).isAdsEnabled()) {
            long startTime = 0;
            if (AppConfig.debug)
                startTime = System.nanoTime();

            chooseNetwork();

            started = true;

            AdManager.whenInitialized(new AdRefreshTask(this));
            loadPendingBanners();

            if (getNetwork() == AdNetwork.ADMOB) { // imposta AdMob

                // Its completion callback runs the refresh registered above.
                adManager.initializeAds(AppController.getContext());

                if (AppConfig.debug) {
                    long elapsedTime = System.nanoTime() - startTime;
                    Log.d("Iniz. Main AdMob", Long.toString(elapsedTime / 1000000L) + " ms");
                    startTime = System.nanoTime();
                }

                loadInterstitial(AppController.getContext());

                if (AppConfig.debug) {
                    long elapsedTime = System.nanoTime() - startTime;
                    Log.d("Iniz. Main Interst.", Long.toString(elapsedTime / 1000000L) + " ms");
                    startTime = System.nanoTime();
                }

            }
        }
    }

    /**
     * Hides both the container and the activity placeholder when the place should not show a
     * banner. Otherwise it queues the request until ready, or loads it at once. A null container
     * does nothing.
     */
    public void loadBanner(final Activity activity, final LinearLayout bannerContainer, final String place){
        Logger.debug( "loadAd sub");

        if (bannerContainer != null) {
            if (!shouldShowBanner(place)) {
                bannerContainer.setVisibility(View.GONE);
                Logger.debug( "hide Banner container " + currentNetwork);
                hideBannerPlaceholder(activity);
                return;
            }
            if (!started || !AdManager.isInitialized()) {
                queueBanner(activity, bannerContainer, place, nonPersonalized, false, null);
                return;
            } else {
                    Logger.debug( "showBanner " + currentNetwork);
                    if (currentNetwork == AdNetwork.ADMOB) { // imposta AdMob
                        // The placeholder is hidden before AdManager shows the real container,
                        // which may be that same view.
                        hideBannerPlaceholder(activity);
                    adManager.loadBanner(activity, bannerContainer, place, nonPersonalized);
                    }
            }
        }
    }

    public void loadDetailBanner(final Context context, final LinearLayout bannerContainer) {
        if (bannerContainer == null) return;

        // The detail banner uses the interstitial rule, including its random draw, so it appears
        // only on some visits; debug builds skip the check.
        if (!AppConfig.debug && !shouldShowInterstitial("programmadettaglio_rett")) {
            bannerContainer.setVisibility(View.GONE);
            return;
        }

        if (!started || !AdManager.isInitialized()) {
            queueBanner(null, bannerContainer, "programmadettaglio_rett", nonPersonalized, true, context);
            return;
        }

            if (currentNetwork == AdNetwork.ADMOB) {
            adManager.showSharedBanner(context, bannerContainer, nonPersonalized);
            } else {
            bannerContainer.setVisibility(View.GONE);
            }

    }

    public void pause(){
        adManager.pauseBanners();
    }

    public void resume(){
        adManager.resumeBanners();
    }

    /**
     * Flavor 6 with the remote switch on selects HUAWEI and returns early; every other case goes
     * to the random draw below.
     */
    public static void chooseNetwork() {
        if (AppConfig.flavor == 6
                && RemoteConfigHelper.isHuaweiAdsEnabled()) {
            currentNetwork = AdNetwork.HUAWEI;
            return;
        }

        RemoteConfigHelper.getAppodealPercent();
        int random = BannerAdController.random.nextInt(100);
        if (random < 0) { // Appodeal non viene mai scelto
            currentNetwork = AdNetwork.APPODEAL;
        } else
            currentNetwork = AdNetwork.ADMOB;
    }

    /**
     * Removes earlier entries with the same place (compared ignoring case) and the same
     * fromContext, then appends. Example: two loadBanner calls for one place before start leave
     * one entry, holding the second container. Entries with a null place are never replaced.
     */
    private void queueBanner(Activity activity,
                             LinearLayout bannerContainer,
                             String place,
                             boolean nonPersonalized,
                             boolean fromContext,
                             Context context) {
        for (int i = pendingBanners.size() - 1; i >= 0; i--) {
            PendingAdRequest existing = pendingBanners.get(i);
            boolean sameTarget = existing.place != null
                    && existing.place.equalsIgnoreCase(place)
                    && existing.fromContext == fromContext;
            if (sameTarget) {
                pendingBanners.remove(i);
            }
        }
        pendingBanners.add(new PendingAdRequest(activity, context, bannerContainer, place, fromContext, nonPersonalized));
    }

    /**
     * After the fixed start date, a banner always shows once getBannerDays days have passed since
     * the last update. Before that, it shows only where the place is enabled remotely and the
     * install is outside the app-of-the-day window. Example: with 7 banner days and an update 3
     * days ago, the per-place switch decides.
     */
    public static boolean shouldShowBanner(String place){
        if(RequestManager.getInstance(AppController.getContext()).isAdsEnabled()) {
            return false;
        }

        Date oggi = new Date();

        Date dataInizio = null;
        try {
            dataInizio = dateFormat.parse("01/01/2016");
        } catch (ParseException e) {
            return true;
        }

        Date dataIstallazione = AppHousekeeping.getLastUpdateTime(AppController.getContext().getPackageManager(),
                "com.dalleren.guidatv");
        // An unknown update time counts as now, which keeps the app inside the grace period.
        if (dataIstallazione==null)
            dataIstallazione = new Date(); //nel caso non sia stata trovata la riporta a oggi

        Calendar cal = Calendar.getInstance();
        cal.setTime(dataIstallazione);
        int bannerDays = RemoteConfigHelper.getBannerDays();
        cal.add(Calendar.DAY_OF_YEAR, bannerDays); // aggiunge i giorni per il banner

        Date dataBanner = cal.getTime();

        if (oggi.after(dataInizio)){
            if (oggi.after(dataBanner)){
                return true;
            }
            if(RemoteConfigHelper.isAdEnabled(place)) { // se il banner in questo luogo è abilitato
                final String appOfTheDayDate = RemoteConfigHelper.getAppOfTheDayDate();
                // serve la data di cui è stata installata l'app
                return !isRecentInstallDate(appOfTheDayDate);
            }
        }
        return false;
    }

    /**
     * Same timing as shouldShowBanner, but it uses isAdEnabledFor and adds a random draw inside
     * the grace period. With a range of 3, nextInt returns 0, 1 or 2 and the ad shows only on 0,
     * about one call in three. The range must be positive.
     */
    public static boolean shouldShowInterstitial(String place){
        if(RequestManager.getInstance(AppController.getContext()).isAdsEnabled()) {
            return false;
        }

        Date oggi = new Date();

        Date dataInizio;
        try {
            dataInizio = dateFormat.parse("01/01/2016");
        } catch (ParseException e) {
            return true;
        }

        Date dataIstallazione = AppHousekeeping.getLastUpdateTime(AppController.getContext().getPackageManager(),
                "com.dalleren.guidatv");
        if (dataIstallazione==null)
            dataIstallazione = new Date(); //nel caso non sia stata trovata la riporta a oggi

        Calendar cal = Calendar.getInstance();
        cal.setTime(dataIstallazione);
        int bannerDays = RemoteConfigHelper.getBannerDays();
        cal.add(Calendar.DAY_OF_YEAR, bannerDays); // aggiunge i giorni per il banner

        Date dataBanner = cal.getTime();

        if (oggi.after(dataInizio)){
            if (oggi.after(dataBanner)){
                return true;
            }
            if (RemoteConfigHelper.isAdEnabledFor(place)) { // se il banner in questo luogo è abilitato
                final String appOfTheDayDate = RemoteConfigHelper.getAppOfTheDayDate();
                // serve la data di cui è stata installata l'app
                if (isRecentInstallDate(appOfTheDayDate))
                    return false;
                // il banner viene visualizzato solo in una parte casuale delle volte
                if (random.nextInt(RemoteConfigHelper.getAdRandomRange(place)) == 0) {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * Shows only when the draw from the remote range is 0. Debug builds force 0, so a held
     * interstitial always shows; the range must be positive.
     */
    public void showInterstitial(Activity activity) {
        if (!RequestManager.getInstance(AppController.getContext()).isAdsEnabled()) {
            if (AppConfig.debug || RemoteConfigHelper.isInterstitialAdEnabled()) {

                Logger.tag("BannerBiz").debug("showInterstitial called");
                int showAd = new Random().nextInt(RemoteConfigHelper.getInterstitialRandomRange());

                if (AppConfig.debug) {
                    showAd = 0;
                }

                if (currentNetwork == AdNetwork.ADMOB) {
                    if (showAd == 0)
                        this.adManager.showInterstitial(activity);
                }
            }
        }
    }
}
