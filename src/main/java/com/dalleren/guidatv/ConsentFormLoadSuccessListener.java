package com.dalleren.guidatv;

import com.dalleren.guidatv.biz.Analytics;
import com.dalleren.guidatv.biz.ConsentManager;
import com.dalleren.guidatv.biz.RemoteConfigHelper;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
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
        MainActivity.setConsentForm(this.mainActivity, consentForm);
        ConsentManager.logConsentStatus(MainActivity.getConsentInformation(mainActivity).getConsentStatus());
        // REQUIRED shows the form and ads wait until it is dismissed. OBTAINED after dismissal
        // records the chosen state.
        if (MainActivity.getConsentInformation(mainActivity).getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
            consentForm.show(this.mainActivity, new ConsentForm.OnConsentFormDismissedListener() {
                @Override
                public void onConsentFormDismissed(FormError formError) {
                    if (MainActivity.getConsentInformation(mainActivity).getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED) {
                        Analytics.setConsentStatus(ConsentManager.getConsentState(MainActivity.getAppContext(mainActivity)));
                    }
                    mainActivity.adManager.start(mainActivity.hostActivity);
                    // loadConsentForm is called again after every dismissal, whatever formError holds.
                    mainActivity.loadConsentForm();
                }
            });
            return;
        }
        mainActivity.adManager.start(mainActivity.hostActivity);

        // The canShowAds check and the possible reset run only for OBTAINED; other statuses just
        // start ads.
        if (MainActivity.getConsentInformation(mainActivity).getConsentStatus() != ConsentInformation.ConsentStatus.OBTAINED) {
            return;
        }

        try {
            boolean canShowAds = ConsentManager.canShowAds(MainActivity.getAppContext(mainActivity));
            Logger.tag("Consent").info("canShowAds(): " + canShowAds);
            Analytics.logAdsConsent(canShowAds);
            // nextInt needs a positive bound; otherwise it throws and the catch below logs it.
            // With a bound of 4, about one run in four resets consent.
            if (!canShowAds && RemoteConfigHelper.isConsentFormReset() && new Random().nextInt(RemoteConfigHelper.getConsentFormResetRandom()) == 0) {
                ConsentManager.resetConsent(MainActivity.getAppContext(mainActivity));
            }
        } catch (Exception e) {
            Logger.tag("Consent").error("Exception: " + e.getMessage());
        }
    }
}
