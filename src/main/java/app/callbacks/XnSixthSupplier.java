/*
 * Supplier bound to one Xn instance; every invoke returns Xn.k of it, one of six such Xn
 * suppliers.
 */
package app.callbacks;

public final class XnSixthSupplier implements functions.Supplier {
    public final com.inmobi.media.Xn source;

    public XnSixthSupplier(com.inmobi.media.Xn source) {
        this.source = source;
    }

    @Override
    public final Object invoke() {
        return com.inmobi.media.Xn.k(this.source);
    }
}
