/**
 * Stand-in for Play Billing's Purchase (not available here), under the callers' names: b() products,
 * c() purchase state (1 PURCHASED), d() purchase time, e() purchase token, g() acknowledged.
 */
package L1;

import java.util.List;

public final class j_2 {
    private final String productId;
    private final int state;
    private final long purchaseTime;
    private final String purchaseToken;
    private final boolean acknowledged;

    /** Made by the stand-in BillingClient only. */
    public j_2(String productId, int state, long purchaseTime, String purchaseToken, boolean acknowledged) {
        this.productId = productId;
        this.state = state;
        this.purchaseTime = purchaseTime;
        this.purchaseToken = purchaseToken;
        this.acknowledged = acknowledged;
    }

    public List<String> b() { return List.of(productId); }
    public int c() { return state; }
    public long d() { return purchaseTime; }
    public String e() { return purchaseToken; }
    public boolean g() { return acknowledged; }
}
