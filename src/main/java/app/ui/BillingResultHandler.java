/*
 * Stateless BillingResultListener that forwards each result object, recuperoPossesso, unchanged to
 * the static MainActivity.onBillingResult.
 */
package app.ui;

import billing.BillingResultListener;

import com.dalleren.guidatv.MainActivity;

public final class BillingResultHandler implements BillingResultListener {
    @Override
    public final void onResult(com.android.billingclient.api.c_2 recuperoPossesso) {
        MainActivity.onBillingResult(recuperoPossesso);
    }
}
