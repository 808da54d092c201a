package com.dalleren.guidatv;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import logging.Logger;

class ConsentInfoUpdateFailureListener implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    final MainActivity mainActivity;

    ConsentInfoUpdateFailureListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError formError) {
        // Handle the error.
        Logger.tag("Consent").info(formError.getMessage());
        // An update failure is logged and ads start anyway, as in the no-form and form-failure
        // paths.
        this.mainActivity.adManager.start(this.mainActivity.hostActivity);
    }
}
