/*
 * Wraps the Google Mobile Ads SDK. A static gate holds back Runnables until MobileAds.initialize
 * reports completion, then runs the queued ones once, in the order they were submitted. There are
 * two banner paths. loadBanner builds a new anchored adaptive AdView for each place.
 * showSharedBanner keeps one static inline adaptive AdView and moves it between containers instead
 * of reloading it. The interstitial is also static, so every AdManager instance sees the same
 * loaded ad: loadInterstitial fills it and showInterstitial uses it up. pauseBanners,
 * resumeBanners and destroyBanners forward lifecycle events to both banner views.
 */
package com.dalleren.guidatv.biz;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.dalleren.guidatv.R;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import logging.Logger;

/**
 * Gestisce il caricamento e la visualizzazione degli annunci pubblicitari (pubbicità) nell'applicazione utilizzando la piattaforma Google AdMob.
 */
public class AdManager {
    /**
     * Loaded interstitial shared by every instance. Non-null means it is ready to show; it is
     * cleared after one show or after a failed load.
     */
    private static InterstitialAd interstitialAd;
    /**
     * Single banner reused by every caller of showSharedBanner. It keeps its loaded ad while moved
     * between containers and becomes null again only in destroyBanners.
     */
    private static AdView sharedBannerView;
    /**
     * Becomes true only inside flushPendingTasks, under the pendingTasks lock. It is volatile so
     * the unlocked fast-path read in whenInitialized sees the write made on the callback thread.
     */
    private static volatile boolean initialized;
    /**
     * Also serves as the lock that orders queueing against flushPendingTasks.
     */
    private static final List<Runnable> pendingTasks = new ArrayList<>();

    /**
     * Runs the action at once on the caller's thread when the SDK is ready, otherwise queues it.
     * The second check under the lock is needed because the flag can flip between the first check
     * and the add. flushPendingTasks sets the flag under the same lock, so an action is either
     * queued before the flush copies the list or run here. It is never lost.
     */
    public static void whenInitialized(Runnable action) {
        if (initialized) {
            action.run();
            return;
        }

        synchronized (pendingTasks) {
            if (initialized) {
                action.run();
                return;
            }

            pendingTasks.add(action);
        }
    }
    /**
     * Banner from the most recent loadBanner call; each call replaces it with a new view.
     */
    private AdView adView;

    /**
     * Anchored adaptive size for the full screen width in dp. For example, 1080 px at density
     * 2.625 gives 411 dp after the int cast, and the SDK picks the height for that width in the
     * current orientation.
     */
    private AdSize getAdSize(Activity activity) {
        // Step 2 - Determine the screen width (less decorations) to use for the ad width.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Step 3 - Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                activity, adWidth);
    }



    /**
     * Only "inonda", compared ignoring case, gets its own unit; every other place shares the
     * second one. place must not be null.
     */
    private String getAdUnitIdForPlace(String place) {

        if (place.equalsIgnoreCase("inonda"))
            return "ca-app-pub-0000000000000000/0000000001";
        else
            return "ca-app-pub-0000000000000000/0000000002";
    }

    /**
     * The language argument does not affect the result.
     */
    private String getBannerAdUnitId(String language) {
            return "ca-app-pub-0000000000000000/0000000003";
    }

    private String getInterstitialAdUnitId() {
            return "ca-app-pub-0000000000000000/0000000004";
    }

    /**
     * Applies a default request configuration before starting the SDK. The completion listener
     * logs each mediation adapter's status, then opens the gate.
     */
    public static void initializeAds(Context context) {
        RequestConfiguration configuration = new RequestConfiguration.Builder().build();
        MobileAds.setRequestConfiguration(configuration);

        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                for (String adapterClass : statusMap.keySet()) {
                    AdapterStatus status = statusMap.get(adapterClass);
                    Logger.debug(String.format(
                            "Mediation Adapter name: %s, Description: %s, Latency: %d",
                            adapterClass,
                            status.getDescription(),
                            status.getLatency()));
                }
                // The only call that sets initialized, so whenInitialized tasks wait for this
                // callback.
                flushPendingTasks();
            }
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Copies and clears the queue under the lock, then runs the copy outside it. Tasks therefore
     * execute without holding the lock, and other threads calling whenInitialized are not blocked
     * meanwhile.
     */
    private static void flushPendingTasks() {
        List<Runnable> tasksToRun;
        synchronized (pendingTasks) {
            initialized = true;
            tasksToRun = new ArrayList<>(pendingTasks);
            pendingTasks.clear();
        }

        for (Runnable task : tasksToRun) {
            task.run();
        }
    }

    /**
     * Only the shared banner is nulled, so the next showSharedBanner builds and loads a fresh
     * view.
     */
    public void destroyBanners() {
        if (adView != null) {
            adView.destroy();
        }
        if (sharedBannerView != null) {
            sharedBannerView.destroy();
            sharedBannerView = null;
        }
    }

    public boolean isInterstitialLoaded() {
        return interstitialAd != null;
    }

    /**
     * Asynchronous: the result reaches the static interstitialAd through the callback, so
     * isInterstitialLoaded stays false until onAdLoaded fires.
     */
    public void loadInterstitial(Context context, boolean nonPersonalized) {
        AdRequest.Builder builder = new AdRequest.Builder();

        if (nonPersonalized) {
            // The npa extra set to 1, sent through the AdMob adapter's network extras, requests
            // non-personalized ads.
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }

        AdRequest adRequest = builder.build();

        InterstitialAd.load(context, this.getInterstitialAdUnitId(), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd mInterstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        interstitialAd = mInterstitialAd;
                        Log.i("BannerBiz", "onAdLoaded");
                    }


                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        Log.i("BannerBiz", loadAdError.getMessage());
                        // Clearing on failure lets a later loadInterstitial retry, since
                        // BannerAdController loads only when nothing is held.
                        interstitialAd = null;
                    }
                });
    }

    /**
     * The first call creates, attaches and loads the shared banner. Later calls only move the
     * existing view into the new container and keep the ad already loaded.
     */
    public void showSharedBanner(final Context context, LinearLayout bannerContainer, boolean nonPersonalized) {
        if (sharedBannerView != null) {
            // A View can have only one parent, so it is detached from its previous container
            // first; addView would throw otherwise.
            ViewGroup parent = (ViewGroup) sharedBannerView.getParent();
            if (parent != null) {
                parent.removeView(sharedBannerView);
            }

            bannerContainer.addView(sharedBannerView);
            return;
        }

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float density = displayMetrics.density;
        int widthPx = displayMetrics.widthPixels;
        // Width in dp minus a 16 dp margin on each side. For example, 1080 px at density 2.625
        // gives 411 dp, then 379 dp for the inline adaptive request, whose height is capped at 500
        // dp.
        int adWidthDp = (int) (widthPx / density);
        int marginDp = 16;
        int adWidthAdaptiveDp = adWidthDp - marginDp * 2;
        Logger.tag("BannerBiz").debug("adWidth: " + adWidthAdaptiveDp);
        int maxHeight = 500;
        AdSize adaptiveSize = AdSize.getInlineAdaptiveBannerAdSize(adWidthAdaptiveDp, maxHeight);
        sharedBannerView = new AdView(context);
        sharedBannerView.setAdSize(adaptiveSize);
        sharedBannerView.setAdListener(new AdListener() {
            public void onAdFailedToLoad(LoadAdError error) {
                Logger.tag("BannerBiz").error("banner programmadettaglio_rett failed code=%d msg=%s",
                        error.getCode(), error.getMessage());
            }
        });
        String adUnitId = getBannerAdUnitId("it");
        sharedBannerView.setAdUnitId(adUnitId);

        AdRequest.Builder builder = new AdRequest.Builder();
        if (nonPersonalized) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }

        // The view is attached before the request starts; a load failure only logs through the
        // listener and leaves the view in place.
        bannerContainer.addView(sharedBannerView);

        try {
            sharedBannerView.loadAd(builder.build());
        } catch (Exception ignored) {
        }
    }

    /**
     * Builds a new anchored banner for the place and resizes the container to fit it. A null
     * container returns before adView is touched.
     */
    public void loadBanner(final Activity activity, final LinearLayout bannerContainer, final String place, boolean nonPersonalized) {
        if (bannerContainer == null) return;

        // prepara la variabile adView che conterrà il banner a partire dall'id dello spazio pubblicitario
        adView = new AdView(activity);
        String adUnitId = getAdUnitIdForPlace(place);
        adView.setAdUnitId(adUnitId);
        bannerContainer.addView(adView); // collega il banner al container
        // BannerAdController hides the activity's adViewContainer placeholder just before; when
        // that is the container itself (NotificationActivity) it is shown again here.
        bannerContainer.setVisibility(View.VISIBLE);

        AdRequest.Builder builder = new AdRequest.Builder();

        if (nonPersonalized) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        AdRequest adRequest = builder.build();

        // Get the Google-recommended adaptive banner size using the Google Mobile Ads SDK.
        AdSize adSize = getAdSize(activity);

        adView.setAdSize(adSize);
        int tabsHeight = (int) activity.getResources().getDimension(R.dimen.tabsheight);
        ViewGroup.LayoutParams outsideLayoutParams = bannerContainer.getLayoutParams();
        // Container height becomes the ad height in pixels plus the tabsheight dimension, so both
        // fit. The container must already have layout params.
        outsideLayoutParams.height = adSize.getHeightInPixels(activity) + tabsHeight;
        bannerContainer.setLayoutParams(outsideLayoutParams);

        // Setto un ad listener
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                Logger.tag("BannerBiz").error("banner %s failed code=%d msg=%s", place,
                        error.getCode(), error.getMessage());
            }


        });



        // lancia il caricamento del banner
        adView.loadAd(adRequest);
    }

    /**
     * Both banners are paused or resumed together; a null view is skipped.
     */
    public void pauseBanners() {
        if (adView != null) {
            adView.pause();
        }
        if (sharedBannerView != null) {
            sharedBannerView.pause();
        }
    }

    public void resumeBanners() {
        if (adView != null) {
            adView.resume();
        }
        if (sharedBannerView != null) {
            sharedBannerView.resume();
        }
    }

    /**
     * Shows the held interstitial at most once. The reference is cleared right after show, so
     * another loadInterstitial is needed before the next one.
     */
    public void showInterstitial(Activity activity) {
        if (interstitialAd != null) {
            interstitialAd.show(activity);
            interstitialAd = null;
        } else {
            Logger.tag("BannerBiz").debug("Admob - The interstitial wasn't loaded yet.");
        }
    }

}
