package com.dalleren.guidatv;

import L1.d_2;
import L1.i_2;

import android.util.Log;

import com.android.billingclient.api.e_2;
import com.android.billingclient.api.f_2;
import com.android.billingclient.api.g_2;
import com.google.common.collect.ImmutableList;

import java.util.List;

import logging.Logger;

class BillingSetupListener implements d_2 {
    final MainActivity mainActivity;

    BillingSetupListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onBillingSetupFinished(com.android.billingclient.api.c_2 billingResult) {

        // The product query is issued only on code 0. On any other code productDetails and
        // offerToken stay null.
        if (billingResult.c() == 0) {
            Log.d("Bill", "The BillingClient is ready");
            f_2 queryProductDetailsParams = f_2.a().b(ImmutableList.of(f_2.b_2.b().b("noads_mensile_1").c("subs").a())).a();
            mainActivity.billingClient.f(queryProductDetailsParams, new i_2() {
                @Override
                public void a(com.android.billingclient.api.c_2 billingResult, g_2 productDetailsQueryResult) {
                    List<e_2> productDetailsList = (List<e_2>) productDetailsQueryResult.a();

                    // With several products, or several offers per product, the last one seen
                    // overwrites the earlier ones.
                    for (e_2 productDetails : productDetailsList) {
                        // Process the result
                        mainActivity.productDetails = productDetails;
                        for (e_2.e_3 planOffer : (List<e_2.e_3>) productDetails.f()) {
                            mainActivity.offerToken = planOffer.a();
                        }

                        Logger.tag("Bill").info(productDetails.a());
                    }
                }
            });


        }

    }

    @Override
    public void onBillingServiceDisconnected() {
        // Only logged; nothing here reconnects the client.
        Logger.tag("Bill").info("onBillingServiceDisconnected()");
    }
}
