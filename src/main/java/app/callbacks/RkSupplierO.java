/*
 * Supplier bound to one Rk instance; each invoke call returns the static Rk.o applied to it.
 */
package app.callbacks;

import com.inmobi.media.Rk;

public final class RkSupplierO implements functions.Supplier {
    public final Rk source;

    public RkSupplierO(Rk source) {
        this.source = source;
    }

    @Override
    public Object invoke() {
        return Rk.o(this.source);
    }
}
