/** Stand-in for the AdMob mediation adapter class (not available here): only a key for AdRequest network extras. */
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
