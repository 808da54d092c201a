/*
 * Stateless listener that passes each billing result and list to the static two-argument Fi.b
 * overload.
 */
package app.callbacks;

import com.inmobi.media.Fi;

import java.util.List;

import billing.ResultListListener;

public final class FiBillingListener implements ResultListListener {
    @Override
    public void onResult(com.android.billingclient.api.c_2 billingResult, List list) {
        Fi.b(billingResult, list);
    }
}
