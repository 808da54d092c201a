/*
 * Supplier bound to one bc source; each invoke returns bc.a applied to that source, unchanged.
 */
package app.callbacks;

public final class BcSupplier implements functions.Supplier {
    public final com.inmobi.media.bc source;

    public BcSupplier(com.inmobi.media.bc source) {
        this.source = source;
    }

    @Override
    public final Object invoke() {
        return com.inmobi.media.bc.a(this.source);
    }
}
