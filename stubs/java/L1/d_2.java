/** Stand-in for Play Billing's BillingClientStateListener (not available here), under the callers' obfuscated name. */
package L1;

import com.android.billingclient.api.c_2;

public interface d_2 {
    void onBillingSetupFinished(c_2 billingResult);
    void onBillingServiceDisconnected();
}
