/*
 * Supplier bound to one Xn instance; every invoke returns Xn.e of it, one of six such Xn
 * suppliers.
 */
package app.callbacks;

public final class XnSupplier implements functions.Supplier {
    public final com.inmobi.media.Xn source;

    public XnSupplier(com.inmobi.media.Xn source) {
        this.source = source;
    }

    @Override
    public final Object invoke() {
        return com.inmobi.media.Xn.e(this.source);
    }
}
