/*
 * Supplier bound to one Rk instance; every invoke returns Rk.j of it, one of seven such Rk
 * suppliers.
 */
package app.callbacks;

public final class RkSixthSupplier implements functions.Supplier {
    public final com.inmobi.media.Rk source;

    public RkSixthSupplier(com.inmobi.media.Rk source) {
        this.source = source;
    }

    @Override
    public final Object invoke() {
        return com.inmobi.media.Rk.j(this.source);
    }
}
