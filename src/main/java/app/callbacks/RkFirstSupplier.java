/*
 * Supplier bound to one Rk instance; every invoke returns Rk.e of it, one of seven such Rk
 * suppliers.
 */
package app.callbacks;

public final class RkFirstSupplier implements functions.Supplier {
    public final com.inmobi.media.Rk source;

    public RkFirstSupplier(com.inmobi.media.Rk source) {
        this.source = source;
    }

    @Override
    public final Object invoke() {
        return com.inmobi.media.Rk.e(this.source);
    }
}
