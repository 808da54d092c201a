/*
 * Returns whatever the static If.i() gives, on each call.
 */
package app.callbacks;

import com.inmobi.media.If;

import functions.Supplier;

public final class IfProviderI implements Supplier {
    @Override
    public final Object invoke() {
        return If.i();
    }
}
