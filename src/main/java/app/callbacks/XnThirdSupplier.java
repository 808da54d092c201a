/*
 * Supplier bound to one Xn instance; every invoke returns Xn.j of it, one of six such Xn
 * suppliers.
 */
package app.callbacks;

public final class XnThirdSupplier implements functions.Supplier {
    public final com.inmobi.media.Xn source;

    public XnThirdSupplier(com.inmobi.media.Xn source) {
        this.source = source;
    }

    @Override
    public final Object invoke() {
        return com.inmobi.media.Xn.j(this.source);
    }
}
