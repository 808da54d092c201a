package com.dalleren.guidatv;

import androidx.activity.result.ActivityResult;

import com.google.common.collect.ImmutableList;

class PurchaseResultCallback implements c.a_2 {
    final MainActivity mainActivity;

    PurchaseResultCallback(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void a(Object obj) {
        onPurchaseResult((ActivityResult) obj);
    }

    public void onPurchaseResult(ActivityResult result) {
        // Only a result of -1, the value of Activity.RESULT_OK, launches the billing flow. The
        // value from b() is not used.
        if (result.c() == -1) {
            result.b();
            // Relies on productDetails and offerToken having been filled in by
            // BillingSetupListener.
            ImmutableList productDetailsParamsList = ImmutableList.x(com.android.billingclient.api.b_2.b_3.b().c(mainActivity.productDetails).b(mainActivity.offerToken).a());
            com.android.billingclient.api.b_2 billingFlowParams = com.android.billingclient.api.b_2.b().b(productDetailsParamsList).a();
            mainActivity.billingClient.d(mainActivity.hostActivity, billingFlowParams);
        }
    }
}
