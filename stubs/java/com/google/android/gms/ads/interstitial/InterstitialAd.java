/** Stand-in for Google Mobile Ads' InterstitialAd (not available here): loads at once, show only logs. */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

public final class InterstitialAd {
    private final String adUnitId;
    private InterstitialAd(String adUnitId) { this.adUnitId = adUnitId; }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        // Calls back inside load and never fails, unlike the SDK's asynchronous load.
        callback.onAdLoaded(new InterstitialAd(adUnitId));
    }

    public void show(Activity activity) {
        Log.d("InterstitialAd", "show " + adUnitId + " over " + activity.getClass().getSimpleName());
    }
}
