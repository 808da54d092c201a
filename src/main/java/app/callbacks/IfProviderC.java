/*
 * Returns whatever the static If.c() gives, on each call.
 */
package app.callbacks;

import com.inmobi.media.If;

import functions.Supplier;

public final class IfProviderC implements Supplier {
    @Override
    public final Object invoke() {
        return If.c();
    }
}
