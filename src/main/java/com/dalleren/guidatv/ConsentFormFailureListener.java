package com.dalleren.guidatv;

import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import logging.Logger;

class ConsentFormFailureListener implements UserMessagingPlatform.OnConsentFormLoadFailureListener {
    final MainActivity mainActivity;

    ConsentFormFailureListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onConsentFormLoadFailure(FormError formError) {
        Logger.tag("Consent").info(formError.getMessage());
        // Ads still start when the consent form cannot load, so a form failure never leaves the
        // banner controller unstarted.
        this.mainActivity.adManager.start(this.mainActivity.hostActivity);
    }
}
