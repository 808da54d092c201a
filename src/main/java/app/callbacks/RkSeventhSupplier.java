/*
 * Supplier bound to one Rk instance; every invoke returns Rk.k of it, one of seven such Rk
 * suppliers.
 */
package app.callbacks;

public final class RkSeventhSupplier implements functions.Supplier {
    public final com.inmobi.media.Rk source;

    public RkSeventhSupplier(com.inmobi.media.Rk source) {
        this.source = source;
    }

    @Override
    public final Object invoke() {
        return com.inmobi.media.Rk.k(this.source);
    }
}
