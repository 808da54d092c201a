/** Stand-in for Play Billing's PurchasesUpdatedListener (onPurchasesUpdated; purchases null unless the code is 0) (not available here), under the callers' obfuscated name. */
package L1;

import com.android.billingclient.api.c_2;
import java.util.List;

public interface l_2 {
    void a(c_2 billingResult, List<j_2> purchases);
}
