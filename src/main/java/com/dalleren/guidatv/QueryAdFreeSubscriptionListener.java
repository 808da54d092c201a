package com.dalleren.guidatv;

import L1.j_2;
import L1.k_2;

import java.util.Iterator;
import java.util.List;

import logging.Logger;
import app.ui.RequestManager;

class QueryAdFreeSubscriptionListener implements k_2 {
    final MainActivity mainActivity;

    QueryAdFreeSubscriptionListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void a(com.android.billingclient.api.c_2 billingResult, List purchases) {
        // The stored flag changes only on code 0; on any other code the previous value is kept. An
        // empty list sets it to false.
        if (billingResult.c() == 0) {
            boolean isAdFree = false;
            Iterator it = purchases.iterator();
            while (it.hasNext()) {
                j_2 purchase = (j_2) it.next();
                if (purchase.c() == 1) {
                    Iterator it2 = purchase.b().iterator();
                    while (it2.hasNext()) {
                        String productId = (String) it2.next();
                        Logger.tag("Bill QueryPurchases").info(productId);
                        // Any matching purchase with c() of 1 makes the flag true. Unacknowledged
                        // ones are also handed to u1 and still count.
                        if (productId.equals("noads_mensile_1")) {
                            isAdFree = true;
                            if (!purchase.g()) {
                                Logger.tag("Bill QueryPurchases").info("Necessario Acknowledge per " + productId);
                                this.mainActivity.u1(purchase);
                            }
                        }
                    }
                }
            }
            // The flag is written on every successful query, so a purchase no longer returned
            // resets it to false.
            if (isAdFree) {
                RequestManager.getInstance(AppController.getContext()).setAfsEnabled(true);
                Logger.tag("Bill QueryPurchases").info("AdFree Subscription true");
                return;
            }
            RequestManager.getInstance(AppController.getContext()).setAfsEnabled(false);
            Logger.tag("Bill QueryPurchases").info("AdFree Subscription false");
        }
    }
}
