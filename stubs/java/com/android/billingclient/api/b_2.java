/**
 * Stand-in for Play Billing's BillingFlowParams (not available here), under the callers' names: b()
 * newBuilder, Builder.b setProductDetailsParamsList, Builder.a build; b_3 is ProductDetailsParams,
 * with b() newBuilder, Builder.c setProductDetails, Builder.b setOfferToken, Builder.a build.
 */
package com.android.billingclient.api;

import java.util.List;

public final class b_2 {
    final List<b_3> products;
    private b_2(List<b_3> products) { this.products = products; }
    public static Builder b() { return new Builder(); }

    public static final class Builder {
        private List<b_3> products = List.of();
        public Builder b(List<b_3> products) { this.products = List.copyOf(products); return this; }
        /**
         * An empty or unset product list is accepted here, while the library rejects it with
         * IllegalArgumentException.
         */
        public b_2 a() { return new b_2(products); }
    }

    public static final class b_3 {
        final e_2 productDetails;
        final String offerToken;

        private b_3(e_2 productDetails, String offerToken) {
            this.productDetails = productDetails;
            this.offerToken = offerToken;
        }

        public static Builder b() { return new Builder(); }

        public static final class Builder {
            private e_2 productDetails;
            private String offerToken;
            public Builder c(e_2 productDetails) { this.productDetails = productDetails; return this; }
            public Builder b(String offerToken) { this.offerToken = offerToken; return this; }
            /**
             * Null product details are accepted here, unlike the library. Launching a flow then
             * skips that entry.
             */
            public b_3 a() { return new b_3(productDetails, offerToken); }
        }
    }
}
