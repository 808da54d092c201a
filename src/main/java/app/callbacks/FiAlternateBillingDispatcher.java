/*
 * Billing result-list callback that forwards each result and list to Fi.a, together with the Fi
 * owner and a functions.Function fixed at construction. FiBillingDispatcher takes the same
 * arguments but calls Fi.b instead.
 */
package app.callbacks;

import com.inmobi.media.Fi;

import java.util.List;

import billing.ResultListCallback;

public final class FiAlternateBillingDispatcher implements ResultListCallback {
    public final Fi owner;
    public final functions.Function function;

    public FiAlternateBillingDispatcher(Fi owner, functions.Function function) {
        this.owner = owner;
        this.function = function;
    }

    @Override
    public void onResult(com.android.billingclient.api.c_2 billingResult, List list) {
        Fi.a(this.owner, this.function, billingResult, list);
    }
}
