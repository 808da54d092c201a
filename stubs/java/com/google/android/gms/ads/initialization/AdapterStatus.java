/** Stand-in for Google Mobile Ads' AdapterStatus (not available here); the stand-in SDK has no adapters. */
package com.google.android.gms.ads.initialization;

/**
 * Lacks the SDK's getInitializationState().
 */
public interface AdapterStatus {
    String getDescription();
    int getLatency();
}
