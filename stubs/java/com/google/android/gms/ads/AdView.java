/**
 * Stand-in for Google Mobile Ads' AdView (not available here): a plain FrameLayout. loadAd shows a
 * placeholder (light grey background, centred dark grey TextView "Pubblicità", the ad size's height) and calls
 * onAdLoaded; without an ad size or ad unit id it calls onAdFailedToLoad (code 1, invalid request).
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener = new AdListener() { };
    public AdView(Context context) { super(context); }
    public void setAdSize(AdSize adSize) { this.adSize = adSize; }
    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }
    public void setAdListener(AdListener adListener) { this.adListener = adListener; }

    /**
     * This runs synchronously with no network request and no real ad, whereas the library loads
     * ads asynchronously.
     */
    public void loadAd(AdRequest request) {
        if (adSize == null || adUnitId == null) {
            adListener.onAdFailedToLoad(new LoadAdError(1, "Ad size and ad unit ID must be set before loadAd"));
            return;
        }
        Log.d("AdView", "loadAd " + adUnitId + " extras " + request.networkExtras.values());
        removeAllViews();
        setBackgroundColor(Color.LTGRAY);
        TextView label = new TextView(getContext());
        label.setText("Pubblicità");
        label.setTextColor(Color.DKGRAY);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, adSize.getHeightInPixels(getContext()), Gravity.CENTER));
        adListener.onAdLoaded();
    }

    public void pause() { Log.d("AdView", "pause " + adUnitId); }
    public void resume() { Log.d("AdView", "resume " + adUnitId); }

    public void destroy() {
        removeAllViews();
        setBackground(null);
    }
}
