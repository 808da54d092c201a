/*
 * Supplier bound to one Rk instance; every invoke returns Rk.g of it, one of seven such Rk
 * suppliers.
 */
package app.callbacks;

public final class RkThirdSupplier implements functions.Supplier {
    public final com.inmobi.media.Rk source;

    public RkThirdSupplier(com.inmobi.media.Rk source) {
        this.source = source;
    }

    @Override
    public final Object invoke() {
        return com.inmobi.media.Rk.g(this.source);
    }
}
