/*
 * Returns whatever the static If.d() gives, on each call.
 */
package app.callbacks;

import com.inmobi.media.If;

import functions.Supplier;

public final class IfProviderD implements Supplier {
    @Override
    public final Object invoke() {
        return If.d();
    }
}
