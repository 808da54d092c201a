/**
 * Stand-in for UMP's ConsentInformation (not available here). The consent lives in the app's
 * default SharedPreferences under the IAB TCF keys the real SDK writes: IABTCF_gdprApplies (int)
 * and IABTCF_PurposeConsents ('1'/'0' per purpose). Stored purpose consents: OBTAINED, else REQUIRED.
 */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

public final class ConsentInformation {
    static final String KEY_GDPR_APPLIES = "IABTCF_gdprApplies";
    static final String KEY_PURPOSE_CONSENTS = "IABTCF_PurposeConsents";

    public interface ConsentStatus {
        int UNKNOWN = 0;
        int NOT_REQUIRED = 1;
        int REQUIRED = 2;
        int OBTAINED = 3;
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }

    private final SharedPreferences prefs;
    ConsentInformation(Context context) { prefs = PreferenceManager.getDefaultSharedPreferences(context); }

    /** Nothing to ask a server: succeeds at once. */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
        onSuccess.onConsentInfoUpdateSuccess();
    }

    public int getConsentStatus() {
        // Never UNKNOWN or NOT_REQUIRED, which the SDK reports before an update or where consent
        // is not needed.
        return prefs.contains(KEY_PURPOSE_CONSENTS) ? ConsentStatus.OBTAINED : ConsentStatus.REQUIRED;
    }

    /**
     * True only while REQUIRED; the SDK may also offer a form after OBTAINED.
     */
    public boolean isConsentFormAvailable() { return getConsentStatus() == ConsentStatus.REQUIRED; }

    /** Forgets the consent, so the next start asks again. */
    public void reset() { prefs.edit().remove(KEY_GDPR_APPLIES).remove(KEY_PURPOSE_CONSENTS).apply(); }
}
