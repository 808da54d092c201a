/*
 * Supplier bound to one Xn instance; every invoke returns Xn.b of it, one of six such Xn
 * suppliers.
 */
package app.callbacks;

public final class XnSecondSupplier implements functions.Supplier {
    public final com.inmobi.media.Xn source;

    public XnSecondSupplier(com.inmobi.media.Xn source) {
        this.source = source;
    }

    @Override
    public final Object invoke() {
        return com.inmobi.media.Xn.b(this.source);
    }
}
