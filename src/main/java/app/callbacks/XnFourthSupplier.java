/*
 * Supplier bound to one Xn instance; every invoke returns Xn.n of it, one of six such Xn
 * suppliers.
 */
package app.callbacks;

public final class XnFourthSupplier implements functions.Supplier {
    public final com.inmobi.media.Xn source;

    public XnFourthSupplier(com.inmobi.media.Xn source) {
        this.source = source;
    }

    @Override
    public final Object invoke() {
        return com.inmobi.media.Xn.n(this.source);
    }
}
