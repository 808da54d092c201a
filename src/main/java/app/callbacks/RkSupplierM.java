/*
 * Supplier bound to one Rk instance; each invoke call returns the static Rk.m applied to it.
 */
package app.callbacks;

import com.inmobi.media.Rk;

public final class RkSupplierM implements functions.Supplier {
    public final Rk source;

    public RkSupplierM(Rk source) {
        this.source = source;
    }

    @Override
    public Object invoke() {
        return Rk.m(this.source);
    }
}
