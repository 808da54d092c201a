/*
 * Supplier bound to one Rk instance; each invoke call returns the static Rk.n applied to it.
 */
package app.callbacks;

import com.inmobi.media.Rk;

public final class RkSupplierN implements functions.Supplier {
    public final Rk source;

    public RkSupplierN(Rk source) {
        this.source = source;
    }

    @Override
    public Object invoke() {
        return Rk.n(this.source);
    }
}
