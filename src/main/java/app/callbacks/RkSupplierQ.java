/*
 * Supplier bound to one Rk instance; each invoke call returns the static Rk.q applied to it.
 */
package app.callbacks;

import com.inmobi.media.Rk;

public final class RkSupplierQ implements functions.Supplier {
    public final Rk source;

    public RkSupplierQ(Rk source) {
        this.source = source;
    }

    @Override
    public Object invoke() {
        return Rk.q(this.source);
    }
}
