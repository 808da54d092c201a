/*
 * Supplier bound to one Rk instance; each invoke call returns the static Rk.r applied to it.
 */
package app.callbacks;

import com.inmobi.media.Rk;

public final class RkSupplierR implements functions.Supplier {
    public final Rk source;

    public RkSupplierR(Rk source) {
        this.source = source;
    }

    @Override
    public Object invoke() {
        return Rk.r(this.source);
    }
}
