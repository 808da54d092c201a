/**
 * Stand-in for Play Billing's QueryProductDetailsParams (not available here), under the callers'
 * names: a() newBuilder, Builder.b setProductList, Builder.a build; b_2 is Product, with b()
 * newBuilder, Builder.b setProductId, Builder.c setProductType, Builder.a build.
 */
package com.android.billingclient.api;

import java.util.List;

public final class f_2 {
    final List<b_2> products;
    private f_2(List<b_2> products) { this.products = products; }
    public static Builder a() { return new Builder(); }

    public static final class Builder {
        private List<b_2> products = List.of();
        public Builder b(List<b_2> products) { this.products = List.copyOf(products); return this; }
        /**
         * An empty list passes here, whereas the library's build throws IllegalArgumentException.
         */
        public f_2 a() { return new f_2(products); }
    }

    public static final class b_2 {
        final String productId;
        final String productType;

        private b_2(String productId, String productType) {
            this.productId = productId;
            this.productType = productType;
        }

        public static Builder b() { return new Builder(); }

        public static final class Builder {
            private String productId;
            private String productType;
            public Builder b(String productId) { this.productId = productId; return this; }
            public Builder c(String productType) { this.productType = productType; return this; }
            /**
             * A null id or type is not rejected here, unlike the library's build, which throws.
             */
            public b_2 a() { return new b_2(productId, productType); }
        }
    }
}
