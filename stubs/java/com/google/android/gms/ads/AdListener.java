/** Stand-in for Google Mobile Ads' AdListener (not available here): no-op callbacks to override. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() { }
    public void onAdFailedToLoad(LoadAdError error) { }
}
