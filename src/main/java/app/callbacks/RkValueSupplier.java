/*
 * Supplier bound to one Rk instance; each invoke call returns the static Rk.b applied to it.
 */
package app.callbacks;

import com.inmobi.media.Rk;

public final class RkValueSupplier implements functions.Supplier {
    public final Rk source;

    public RkValueSupplier(Rk source) {
        this.source = source;
    }

    @Override
    public Object invoke() {
        return Rk.b(this.source);
    }
}
