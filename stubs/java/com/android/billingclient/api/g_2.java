/** Stand-in for Play Billing's QueryProductDetailsResult (not available here): a() is the product details list. */
package com.android.billingclient.api;

import java.util.List;

public final class g_2 {
    private final List<e_2> productDetails;
    g_2(List<e_2> productDetails) { this.productDetails = productDetails; }
    public List<e_2> a() { return productDetails; }
}
