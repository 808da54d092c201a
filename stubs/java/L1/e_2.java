/** Stand-in for Play Billing's ConsumeParams (not available here), under the callers' names: b() newBuilder, Builder.b setPurchaseToken, Builder.a build. */
package L1;

public final class e_2 {
    /** Read by the stand-in BillingClient. */
    public final String purchaseToken;
    private e_2(String purchaseToken) { this.purchaseToken = purchaseToken; }
    public static Builder b() { return new Builder(); }

    public static final class Builder {
        private String purchaseToken;
        public Builder b(String purchaseToken) { this.purchaseToken = purchaseToken; return this; }

        public e_2 a() {
            if (purchaseToken == null) throw new IllegalArgumentException("Purchase token must be set");
            return new e_2(purchaseToken);
        }
    }
}
