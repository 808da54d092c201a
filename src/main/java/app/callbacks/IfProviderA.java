/*
 * Returns whatever the static If.a() gives, on each call.
 */
package app.callbacks;

import com.inmobi.media.If;

import functions.Supplier;

public final class IfProviderA implements Supplier {
    @Override
    public final Object invoke() {
        return If.a();
    }
}
