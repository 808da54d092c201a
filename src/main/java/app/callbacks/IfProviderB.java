/*
 * Returns whatever the static If.b() gives, on each call.
 */
package app.callbacks;

import com.inmobi.media.If;

import functions.Supplier;

public final class IfProviderB implements Supplier {
    @Override
    public final Object invoke() {
        return If.b();
    }
}
