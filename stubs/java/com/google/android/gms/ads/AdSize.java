/**
 * Stand-in for Google Mobile Ads' AdSize (not available here): a width and height in dp. Adaptive
 * sizes keep the 320x50 banner ratio, at least 50 dp high, at most 90 dp (anchored) or the given
 * maximum (inline).
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    final int width;
    final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // The context is ignored, while the library sizes anchored banners from the device's
        // screen.
        return getInlineAdaptiveBannerAdSize(width, 90);
    }

    public static AdSize getInlineAdaptiveBannerAdSize(int width, int maxHeight) {
        return new AdSize(width, Math.min(maxHeight, Math.max(50, width * 50 / 320)));
    }

    public int getHeightInPixels(Context context) {
        return Math.round(height * context.getResources().getDisplayMetrics().density);
    }
}
