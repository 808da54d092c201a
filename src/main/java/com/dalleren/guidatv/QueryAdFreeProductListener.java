package com.dalleren.guidatv;

import L1.e_2;
import L1.f_2;
import L1.j_2;
import L1.k_2;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import logging.Logger;
import app.ui.RequestManager;

class QueryAdFreeProductListener implements k_2 {
    final MainActivity mainActivity;

    QueryAdFreeProductListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void a(com.android.billingclient.api.c_2 billingResult, List purchases) {
        // Same shape as QueryAdFreeSubscriptionListener, but for the one-off product, and it
        // writes setAfpAccepted instead.
        if (billingResult.c() == 0) {
            boolean isAdFree = false;
            Iterator it = purchases.iterator();
            while (it.hasNext()) {
                j_2 purchase = (j_2) it.next();
                if (purchase.c() == 1) {
                    Iterator it2 = purchase.b().iterator();
                    while (it2.hasNext()) {
                        final String productId = (String) it2.next();
                        Logger.tag("Bill QueryPurchases").info(productId);
                        if (productId.equals("noads_item_1")) {
                            // Acknowledgement is requested before the age check, so even a
                            // purchase about to be consumed goes through u1 first.
                            if (!purchase.g()) {
                                Logger.tag("Bill QueryPurchases").info("Necessario Acknowledge per " + productId);
                                mainActivity.u1(purchase);
                            }
                            long purchaseTime = purchase.d();
                            long currentTime = System.currentTimeMillis();
                            // Products bought more than a year ago are consumed and no longer count
                            if (TimeUnit.MILLISECONDS.toDays(currentTime - purchaseTime) > 365) {
                                e_2 consumeParams = e_2.b()
                                        .b(purchase.e())
                                        .a();

                                f_2 listener = new f_2() {
                                    @Override
                                    public void a(com.android.billingclient.api.c_2 billingResult, String purchaseToken) {
                                        if (billingResult.c() == 0) {
                                            Logger.tag("Bill QueryPurchases").info("Prodotto " + productId + " consumato con successo");
                                        }
                                    }
                                };
                                mainActivity.billingClient.b(consumeParams, listener);
                                // Skips isAdFree for this purchase only; another matching purchase
                                // can still set it.
                                continue;
                            }
                            isAdFree = true;
                        }
                    }
                }
            }
            // Written on every successful query, so once the only matching purchase is too old,
            // the flag returns to false.
            if (isAdFree) {
                RequestManager.getInstance(AppController.getContext()).setAfpAccepted(true);
                Logger.tag("Bill QueryPurchases").info("AdFree product true");
                return;
            }
            RequestManager.getInstance(AppController.getContext()).setAfpAccepted(false);
            Logger.tag("Bill QueryPurchases").info("AdFree product false");
        }
    }
}
