/*
 * Returns whatever the static If.h() gives, on each call.
 */
package app.callbacks;

import com.inmobi.media.If;

import functions.Supplier;

public final class IfProviderH implements Supplier {
    @Override
    public final Object invoke() {
        return If.h();
    }
}
