/*
 * Supplier bound to one Rk instance; every invoke returns Rk.f of it, one of seven such Rk
 * suppliers.
 */
package app.callbacks;

public final class RkSecondSupplier implements functions.Supplier {
    public final com.inmobi.media.Rk source;

    public RkSecondSupplier(com.inmobi.media.Rk source) {
        this.source = source;
    }

    @Override
    public final Object invoke() {
        return com.inmobi.media.Rk.f(this.source);
    }
}
