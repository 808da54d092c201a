/*
 * Supplier bound to one Rk instance; every invoke returns Rk.i of it, one of seven such Rk
 * suppliers.
 */
package app.callbacks;

public final class RkFifthSupplier implements functions.Supplier {
    public final com.inmobi.media.Rk source;

    public RkFifthSupplier(com.inmobi.media.Rk source) {
        this.source = source;
    }

    @Override
    public final Object invoke() {
        return com.inmobi.media.Rk.i(this.source);
    }
}
