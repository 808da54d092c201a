/*
 * Supplier holding a wi source; each invoke returns xi.b of it, a method on xi rather than wi.
 */
package app.callbacks;

public final class WiSupplier implements functions.Supplier {
    public final com.inmobi.media.wi source;

    public WiSupplier(com.inmobi.media.wi source) {
        this.source = source;
    }

    @Override
    public final Object invoke() {
        return com.inmobi.media.xi.b(this.source);
    }
}
