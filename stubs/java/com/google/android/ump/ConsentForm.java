/**
 * Stand-in for UMP's ConsentForm (not available here): no UI. show() takes the user to accept all
 * purposes (IABTCF_gdprApplies=1, IABTCF_PurposeConsents="11111111111") and then calls the dismiss
 * listener with no error.
 */
package com.google.android.ump;

import android.app.Activity;

import androidx.preference.PreferenceManager;

public final class ConsentForm {
    public interface OnConsentFormDismissedListener {
        /** error is null when there was no error. */
        void onConsentFormDismissed(FormError error);
    }

    ConsentForm() { }

    public void show(Activity activity, OnConsentFormDismissedListener listener) {
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putInt(ConsentInformation.KEY_GDPR_APPLIES, 1)
                .putString(ConsentInformation.KEY_PURPOSE_CONSENTS, "11111111111")
                .apply();
        // Runs before show returns; the SDK calls it only after the user closes the form.
        listener.onConsentFormDismissed(null);
    }
}
