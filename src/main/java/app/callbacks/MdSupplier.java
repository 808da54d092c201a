/*
 * Supplier holding an Md source; each invoke calls Mk.a, not a method on Md, and returns its
 * result.
 */
package app.callbacks;

public final class MdSupplier implements functions.Supplier {
    public final com.inmobi.media.Md source;

    public MdSupplier(com.inmobi.media.Md source) {
        this.source = source;
    }

    @Override
    public final Object invoke() {
        return com.inmobi.media.Mk.a(this.source);
    }
}
