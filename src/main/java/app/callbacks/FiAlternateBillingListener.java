/*
 * Stateless listener that passes each billing result and list straight to the static two-argument
 * Fi.a.
 */
package app.callbacks;

import com.inmobi.media.Fi;

import java.util.List;

import billing.ResultListListener;

public final class FiAlternateBillingListener implements ResultListListener {
    @Override
    public void onResult(com.android.billingclient.api.c_2 billingResult, List list) {
        Fi.a(billingResult, list);
    }
}
