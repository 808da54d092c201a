package com.dalleren.guidatv;

import com.google.android.ump.ConsentInformation;

import logging.Logger;

class ConsentInfoUpdateSuccessListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    final MainActivity mainActivity;

    ConsentInfoUpdateSuccessListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        // The consent information state was updated.
        // You are now ready to check if a form is available.
        if (MainActivity.getConsentInformation(mainActivity).isConsentFormAvailable()) {
            mainActivity.loadConsentForm();
        } else {
            Logger.tag("Consent").info("Consent form not available");
            // Without a form, ads start here at once. The other branch does not start them itself.
            mainActivity.adManager.start(mainActivity.hostActivity);
        }
    }
}
