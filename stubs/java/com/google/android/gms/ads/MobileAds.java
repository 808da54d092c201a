/** Stand-in for Google Mobile Ads' MobileAds (not available here): initializes at once, with no mediation adapters. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;

public final class MobileAds {
    private static RequestConfiguration requestConfiguration;
    private MobileAds() { }
    /**
     * The configuration is stored here but never read, so it has no effect.
     */
    public static void setRequestConfiguration(RequestConfiguration configuration) { requestConfiguration = configuration; }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        Log.d("MobileAds", "initialized (stand-in, no network)");
        listener.onInitializationComplete(Collections::emptyMap);
    }
}
