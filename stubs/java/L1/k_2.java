/** Stand-in for Play Billing's PurchasesResponseListener (onQueryPurchasesResponse) (not available here), under the callers' obfuscated name. */
package L1;

import com.android.billingclient.api.c_2;
import java.util.List;

public interface k_2 {
    void a(c_2 billingResult, List<j_2> purchases);
}
