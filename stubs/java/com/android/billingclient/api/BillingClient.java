/**
 * Stand-in for Play Billing's BillingClient (not available here). No Play Store: it connects at once,
 * offers every requested product ("Rimuovi pubblicità", one offer each) and answers unpaid. The
 * only purchases are those a test makes with the test-only hooks below; they are kept in memory
 * for the process. Listeners are called before the method returns. Obfuscated members keep the
 * callers' letters: a acknowledgePurchase, b consumeAsync, d launchBillingFlow,
 * f queryProductDetailsAsync.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import L1.j_2;

import java.util.ArrayList;
import java.util.List;

public final class BillingClient {
    public interface ProductType {
        String SUBS = "subs";
        String INAPP = "inapp";
    }

    private record Owned(String productType, j_2 purchase) { }
    private static final int OK = 0, USER_CANCELED = 1, ITEM_NOT_OWNED = 8, PURCHASED = 1;
    private static final List<Owned> owned = new ArrayList<>();
    private static String pendingTestPurchase;
    private final L1.l_2 purchasesUpdatedListener;
    private boolean ready;
    private BillingClient(L1.l_2 purchasesUpdatedListener) { this.purchasesUpdatedListener = purchasesUpdatedListener; }

    /** For tests only: the next launch of a billing flow for this product buys it. */
    public static synchronized void setPendingTestPurchase(String productId) { pendingTestPurchase = productId; }

    /** For tests only: the process owns this product from now on. */
    public static synchronized void addTestPurchase(String productId, String productType, long purchaseTime, boolean acknowledged) {
        own(productId, productType, purchaseTime, acknowledged);
    }

    /** For tests only: forgets every purchase and the pending one. */
    public static synchronized void clearTestPurchases() {
        owned.clear();
        pendingTestPurchase = null;
    }

    private static j_2 own(String productId, String productType, long purchaseTime, boolean acknowledged) {
        owned.removeIf(o -> o.purchase.b().contains(productId));
        j_2 purchase = new j_2(productId, PURCHASED, purchaseTime, "token-" + productId, acknowledged);
        owned.add(new Owned(productType, purchase));
        return purchase;
    }

    private static int findToken(String purchaseToken) {
        for (int i = 0; i < owned.size(); i++) { if (owned.get(i).purchase.e().equals(purchaseToken)) return i; }
        return -1;
    }

    /**
     * The context is ignored in this stub, while the library's client uses it to reach the Play
     * Store.
     */
    public static Builder newBuilder(Context context) { return new Builder(); }

    public static final class Builder {
        private L1.l_2 listener;
        public Builder setListener(L1.l_2 listener) { this.listener = listener; return this; }
        public Builder enablePendingPurchases(PendingPurchasesParams params) { return this; }

        /**
         * The library's build also throws when pending purchases were not enabled, but here only a
         * missing listener is rejected.
         */
        public BillingClient build() {
            if (listener == null) throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            return new BillingClient(listener);
        }
    }

    /**
     * In this stub setup always succeeds with code 0 and binds no service, so
     * onBillingServiceDisconnected is never called.
     */
    public void startConnection(L1.d_2 listener) {
        ready = true;
        listener.onBillingSetupFinished(new c_2(OK));
    }

    public boolean isReady() { return ready; }
    public void endConnection() { ready = false; }

    /** queryProductDetailsAsync. */
    public void f(f_2 params, L1.i_2 listener) {
        List<e_2> details = new ArrayList<>();
        for (f_2.b_2 product : params.products) details.add(new e_2(product.productId, product.productType));
        listener.a(new c_2(OK), new g_2(details));
    }

    /** launchBillingFlow: the user cancels, unless a test set a pending purchase of a product in this flow. */
    public c_2 d(Activity activity, b_2 params) {
        j_2 bought = null;
        synchronized (BillingClient.class) {
            for (b_2.b_3 p : params.products) {
                if (p.productDetails != null && p.productDetails.productId.equals(pendingTestPurchase)) {
                    bought = own(pendingTestPurchase, p.productDetails.productType, System.currentTimeMillis(), false);
                    pendingTestPurchase = null;
                    break;
                }
            }
        }
        if (bought == null) purchasesUpdatedListener.a(new c_2(USER_CANCELED), null);
        else purchasesUpdatedListener.a(new c_2(OK), List.of(bought));
        return new c_2(OK);
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, L1.k_2 listener) {
        List<j_2> purchases = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (Owned o : owned) if (o.productType.equals(params.productType)) purchases.add(o.purchase);
        }
        listener.a(new c_2(OK), purchases);
    }

    /** acknowledgePurchase. */
    public void a(L1.a_2 params, billing.BillingResultListener listener) {
        int code = ITEM_NOT_OWNED;
        synchronized (BillingClient.class) {
            int i = findToken(params.purchaseToken);
            if (i >= 0) {
                j_2 p = owned.get(i).purchase;
                owned.set(i, new Owned(owned.get(i).productType, new j_2(p.b().get(0), p.c(), p.d(), p.e(), true)));
                code = OK;
            }
        }
        listener.onResult(new c_2(code));
    }

    /** consumeAsync. */
    public void b(L1.e_2 params, L1.f_2 listener) {
        int code;
        synchronized (BillingClient.class) {
            int i = findToken(params.purchaseToken);
            code = i >= 0 ? OK : ITEM_NOT_OWNED;
            if (i >= 0) owned.remove(i);
        }
        listener.a(new c_2(code), params.purchaseToken);
    }
}
