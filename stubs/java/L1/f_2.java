/** Stand-in for Play Billing's ConsumeResponseListener (onConsumeResponse) (not available here), under the callers' obfuscated name. */
package L1;

import com.android.billingclient.api.c_2;

public interface f_2 {
    void a(c_2 billingResult, String purchaseToken);
}
