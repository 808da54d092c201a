/*
 * Supplier bound to one Xn instance; every invoke returns Xn.c of it, one of six such Xn
 * suppliers.
 */
package app.callbacks;

public final class XnFifthSupplier implements functions.Supplier {
    public final com.inmobi.media.Xn source;

    public XnFifthSupplier(com.inmobi.media.Xn source) {
        this.source = source;
    }

    @Override
    public final Object invoke() {
        return com.inmobi.media.Xn.c(this.source);
    }
}
