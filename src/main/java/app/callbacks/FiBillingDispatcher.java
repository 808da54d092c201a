/*
 * Billing result-list callback that forwards the result and list to Fi.b with the stored owner and
 * function. Its arguments match FiAlternateBillingDispatcher, but the target is Fi.b.
 */
package app.callbacks;

import com.inmobi.media.Fi;

import java.util.List;

import billing.ResultListCallback;

public final class FiBillingDispatcher implements ResultListCallback {
    public final Fi owner;
    public final functions.Function function;

    public FiBillingDispatcher(Fi owner, functions.Function function) {
        this.owner = owner;
        this.function = function;
    }

    @Override
    public void onResult(com.android.billingclient.api.c_2 billingResult, List list) {
        Fi.b(this.owner, this.function, billingResult, list);
    }
}
