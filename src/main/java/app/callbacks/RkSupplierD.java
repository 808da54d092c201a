/*
 * Supplier bound to one Rk instance; each invoke call returns the static Rk.d applied to it.
 */
package app.callbacks;

import com.inmobi.media.Rk;

public final class RkSupplierD implements functions.Supplier {
    public final Rk source;

    public RkSupplierD(Rk source) {
        this.source = source;
    }

    @Override
    public Object invoke() {
        return Rk.d(this.source);
    }
}
