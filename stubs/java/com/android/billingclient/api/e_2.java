/**
 * Stand-in for Play Billing's ProductDetails (not available here), under the callers' names: a()
 * description, f() subscription offers; e_3 is SubscriptionOfferDetails with a() the offer token.
 */
package com.android.billingclient.api;

import java.util.List;

public final class e_2 {
    final String productId;
    final String productType;
    private final List<e_3> offers;

    e_2(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
        this.offers = List.of(new e_3("offer-" + productId));
    }

    /**
     * Every product gets this fixed text, while the library returns each product's own
     * description.
     */
    public String a() { return "Rimuovi pubblicità"; }
    public List<e_3> f() { return offers; }

    public static final class e_3 {
        private final String offerToken;
        e_3(String offerToken) { this.offerToken = offerToken; }
        public String a() { return offerToken; }
    }
}
