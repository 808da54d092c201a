package com.dalleren.guidatv;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.common.collect.ImmutableList;

class PurchaseResultCallback implements ActivityResultCallback<ActivityResult> {
    final MainActivity mainActivity;

    PurchaseResultCallback(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onActivityResult(ActivityResult obj) {
        onPurchaseResult(obj);
    }

    public void onPurchaseResult(ActivityResult result) {
        // Only a result of -1, the value of Activity.RESULT_OK, launches the billing flow. The
        // value from getData() is not used.
        if (result.getResultCode() == -1) {
            result.getData();
            // Relies on productDetails and offerToken having been filled in by
            // BillingSetupListener.
            ImmutableList productDetailsParamsList = ImmutableList.of(com.android.billingclient.api.b_2.b_3.b().c(mainActivity.productDetails).b(mainActivity.offerToken).a());
            com.android.billingclient.api.b_2 billingFlowParams = com.android.billingclient.api.b_2.b().b(productDetailsParamsList).a();
            mainActivity.billingClient.d(mainActivity.hostActivity, billingFlowParams);
        }
    }
}
