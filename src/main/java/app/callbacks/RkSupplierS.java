/*
 * Supplier bound to one Rk instance; each invoke call returns the static Rk.s applied to it.
 */
package app.callbacks;

import com.inmobi.media.Rk;

public final class RkSupplierS implements functions.Supplier {
    public final Rk source;

    public RkSupplierS(Rk source) {
        this.source = source;
    }

    @Override
    public Object invoke() {
        return Rk.s(this.source);
    }
}
