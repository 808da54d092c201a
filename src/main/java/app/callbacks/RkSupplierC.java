/*
 * Supplier bound to one Rk instance; each invoke call returns the static Rk.c applied to it.
 */
package app.callbacks;

import com.inmobi.media.Rk;

public final class RkSupplierC implements functions.Supplier {
    public final Rk source;

    public RkSupplierC(Rk source) {
        this.source = source;
    }

    @Override
    public Object invoke() {
        return Rk.c(this.source);
    }
}
