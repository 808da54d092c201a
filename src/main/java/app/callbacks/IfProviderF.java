/*
 * Returns whatever the static If.f() gives, on each call.
 */
package app.callbacks;

import com.inmobi.media.If;

import functions.Supplier;

public final class IfProviderF implements Supplier {
    @Override
    public final Object invoke() {
        return If.f();
    }
}
