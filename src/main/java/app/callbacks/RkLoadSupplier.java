/*
 * Supplier bound to one Rk instance; each invoke call returns the static Rk.l applied to it.
 */
package app.callbacks;

import com.inmobi.media.Rk;

public final class RkLoadSupplier implements functions.Supplier {
    public final Rk source;

    public RkLoadSupplier(Rk source) {
        this.source = source;
    }

    @Override
    public Object invoke() {
        return Rk.l(this.source);
    }
}
