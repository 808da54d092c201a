/*
 * Returns whatever the static If.g() gives, on each call.
 */
package app.callbacks;

import com.inmobi.media.If;

import functions.Supplier;

public final class IfProviderG implements Supplier {
    @Override
    public final Object invoke() {
        return If.g();
    }
}
