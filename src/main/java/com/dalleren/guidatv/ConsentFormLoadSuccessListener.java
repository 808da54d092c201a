package com.dalleren.guidatv;

import com.dalleren.guidatv.biz.Analytics;
import com.dalleren.guidatv.biz.ConsentManager;
import com.dalleren.guidatv.biz.RemoteConfigHelper;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import java.util.Random;

import logging.Logger;

class ConsentFormLoadSuccessListener implements UserMessagingPlatform.OnConsentFormLoadSuccessListener {
    final MainActivity mainActivity;

    ConsentFormLoadSuccessListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onConsentFormLoadSuccess(ConsentForm consentForm) {
        // Stores the loaded form on the activity before it is shown.
        MainActivity.access$2500(this.mainActivity, consentForm);
        ConsentManager.logConsentStatus(MainActivity.access$2600(mainActivity).getConsentStatus());
        // Status 2 is the library's REQUIRED, so the form is shown and ads wait until it is
        // dismissed. Status 3 (OBTAINED) after dismissal records the chosen state.
        if (MainActivity.access$2600(mainActivity).getConsentStatus() == 2) {
            consentForm.show(this.mainActivity, new ConsentForm.OnConsentFormDismissedListener() {
                @Override
                public void onConsentFormDismissed(FormError formError) {
                    if (MainActivity.access$2600(mainActivity).getConsentStatus() == 3) {
                        Analytics.setConsentStatus(ConsentManager.getConsentState(MainActivity.access$2700(mainActivity)));
                    }
                    mainActivity.adManager.start(mainActivity.hostActivity);
                    // o1 is called again after every dismissal, whatever formError holds.
                    mainActivity.o1();
                }
            });
            return;
        }
        mainActivity.adManager.start(mainActivity.hostActivity);

        // The canShowAds check and the possible reset run only for status 3; other statuses just
        // start ads.
        if (MainActivity.access$2600(mainActivity).getConsentStatus() != 3) {
            return;
        }

        try {
            boolean canShowAds = ConsentManager.canShowAds(MainActivity.access$2700(mainActivity));
            StringBuilder sb = new StringBuilder();
            sb.append("canShowAds(): ");
            sb.append(canShowAds);
            Logger.tag("Consent").info(sb.toString());
            Analytics.logAdsConsent(canShowAds);
            // nextInt needs a positive bound; otherwise it throws and the catch below logs it.
            // With a bound of 4, about one run in four resets consent.
            if (!canShowAds && RemoteConfigHelper.isConsentFormReset() && new Random().nextInt(RemoteConfigHelper.getConsentFormResetRandom()) == 0) {
                ConsentManager.resetConsent(MainActivity.access$2700(mainActivity));
            }
        } catch (Exception e) {
            Logger.tag("Consent").error("Exception: " + e.getMessage());
        }
    }
}
