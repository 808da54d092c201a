/*
 * Static helpers around ad consent. The two checks read the stored TCF values directly, with no
 * SDK call, so they can run at any time. resetConsent goes through the User Messaging Platform
 * SDK.
 */
package com.dalleren.guidatv.biz;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.google.android.ump.UserMessagingPlatform;

import logging.Logger;

/**
 * Reads the ad consent that the consent SDK keeps in the default SharedPreferences under the IAB
 * TCF keys: IABTCF_gdprApplies (1 when GDPR applies) and IABTCF_PurposeConsents (one '1' or '0'
 * per purpose, purpose 1 first).
 */
public abstract class ConsentManager {

    private static final String KEY_GDPR_APPLIES = "IABTCF_gdprApplies";
    private static final String KEY_PURPOSE_CONSENTS = "IABTCF_PurposeConsents";

    public static void logConsentStatus(int status) {
        // 0 unknown, 1 not required, 2 required, 3 obtained.
        Logger.tag("Consent").info("Consent status: " + status);
    }

    /**
     * True when personalised ads may be shown: GDPR does not apply, or purposes 1 (store
     * information on the device), 3 (personalised ads profile) and 4 (select personalised ads)
     * are consented.
     */
    public static boolean getConsentState(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing key reads as 0. So where the SDK has stored nothing, or GDPR does not apply,
        // both checks return true.
        if (prefs.getInt(KEY_GDPR_APPLIES, 0) != 1) return true;
        // A missing string reads as "". hasConsent then finds it too short, and every purpose
        // counts as refused.
        String purposes = prefs.getString(KEY_PURPOSE_CONSENTS, "");
        return hasConsent(purposes, 1) && hasConsent(purposes, 3) && hasConsent(purposes, 4);
    }

    /**
     * True when ads may be shown at all: GDPR does not apply, or purpose 1 (store information on
     * the device) is consented.
     */
    public static boolean canShowAds(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs.getInt(KEY_GDPR_APPLIES, 0) != 1) return true;
        return hasConsent(prefs.getString(KEY_PURPOSE_CONSENTS, ""), 1);
    }

    /**
     * Forgets the stored consent, so the next start asks for it again.
     */
    public static void resetConsent(Context context) {
        Logger.tag("Consent").info("Consent reset");
        UserMessagingPlatform.getConsentInformation(context).reset();
    }

    private static boolean hasConsent(String purposes, int purpose) {
        // purpose is 1-based, so purpose 3 reads index 2. Example: "1101" gives purposes 1, 2 and
        // 4 consented and 3 refused. The length check stops an out-of-range read on a short
        // string.
        return purposes.length() >= purpose && purposes.charAt(purpose - 1) == '1';
    }
}
