package com.dalleren.guidatv;

import L1.j_2;
import L1.l_2;

import java.util.Iterator;
import java.util.List;

import com.dalleren.guidatv.biz.Analytics;

import logging.Logger;
import app.ui.ExitConfirmDialog;
import app.ui.RequestManager;

class BillingPurchaseListener implements l_2 {
    final MainActivity mainActivity;

    BillingPurchaseListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void a(com.android.billingclient.api.c_2 billingResult, List purchases) {
        // Only response code 0 with a non-null list is processed. Any other code except 1 is
        // dropped without logging.
        if (billingResult.c() == 0 && purchases != null) {
            Iterator it = purchases.iterator();
            while (it.hasNext()) {
                j_2 purchase = (j_2) it.next();
                Iterator it2 = purchase.b().iterator();
                while (it2.hasNext()) {
                    String productId = (String) it2.next();
                    Logger.tag("Bill").info(productId);
                    // Acknowledged only for this product, only when c() is 1 and g() is false, so
                    // an already acknowledged purchase is not sent again.
                    if (productId.equals("noads_mensile_1") && purchase.c() == 1 && !purchase.g()) {
                        acknowledgePurchase(purchase);

                    }
                }
            }
        } else if (billingResult.c() == 1) {
            // Handle an error caused by a user cancelling the purchase flow.
            Logger.tag("Bill").info("USER_CANCELED");
        }
    }

    private void acknowledgePurchase(j_2 purchase) {
        L1.a_2 acknowledgePurchaseParams = L1.a_2.b()
                .b(purchase.e())
                .a();
        mainActivity.billingClient.a(acknowledgePurchaseParams, result -> {
            // The ad-free flag, analytics event and dialog happen only after the acknowledgement
            // succeeds, not when the purchase arrives.
            if (result.c() == 0) {
                RequestManager.getInstance(AppController.getContext()).setAfsEnabled(true);
                Analytics.logPurchase();
                new ExitConfirmDialog().show(mainActivity.getFragmentManager(), "purchase_success_dialog");
            }
        });
    }


}
