/*
 * Supplier bound to one Rk instance; each invoke call returns the static Rk.p applied to it.
 */
package app.callbacks;

import com.inmobi.media.Rk;

public final class RkSupplierP implements functions.Supplier {
    public final Rk source;

    public RkSupplierP(Rk source) {
        this.source = source;
    }

    @Override
    public Object invoke() {
        return Rk.p(this.source);
    }
}
