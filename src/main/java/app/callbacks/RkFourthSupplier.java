/*
 * Supplier bound to one Rk instance; every invoke returns Rk.h of it, one of seven such Rk
 * suppliers.
 */
package app.callbacks;

public final class RkFourthSupplier implements functions.Supplier {
    public final com.inmobi.media.Rk source;

    public RkFourthSupplier(com.inmobi.media.Rk source) {
        this.source = source;
    }

    @Override
    public final Object invoke() {
        return com.inmobi.media.Rk.h(this.source);
    }
}
