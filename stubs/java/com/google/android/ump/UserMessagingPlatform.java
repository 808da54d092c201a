/** Stand-in for UMP's UserMessagingPlatform (not available here): consent state in SharedPreferences, a form that loads at once. */
package com.google.android.ump;

import android.content.Context;

public final class UserMessagingPlatform {
    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm form);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError error);
    }

    private UserMessagingPlatform() { }
    public static ConsentInformation getConsentInformation(Context context) { return new ConsentInformation(context); }

    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener onSuccess,
            OnConsentFormLoadFailureListener onFailure) {
        // Never calls onFailure; the SDK calls it when no form can be loaded.
        onSuccess.onConsentFormLoadSuccess(new ConsentForm());
    }
}
