/** Stand-in for Play Billing's BillingResult (not available here): c() is the response code (0 OK, 1 USER_CANCELED, 8 ITEM_NOT_OWNED). */
package com.android.billingclient.api;

public final class c_2 {
    private final int responseCode;
    /**
     * Only the code is kept. The library's result also carries a debug message.
     */
    public c_2(int responseCode) { this.responseCode = responseCode; }
    public int c() { return responseCode; }

    @Override
    public String toString() { return "BillingResult(" + responseCode + ")"; }
}
