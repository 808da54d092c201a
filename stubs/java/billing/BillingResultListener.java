/** Stand-in for Play Billing's AcknowledgePurchaseResponseListener (not available here), under the callers' name. */
package billing;

import com.android.billingclient.api.c_2;

public interface BillingResultListener {
    void onResult(c_2 billingResult);
}
