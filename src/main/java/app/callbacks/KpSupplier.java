/*
 * Supplier bound to one kp source; each invoke returns kp.a applied to that source.
 */
package app.callbacks;

public final class KpSupplier implements functions.Supplier {
    public final com.inmobi.media.kp source;

    public KpSupplier(com.inmobi.media.kp source) {
        this.source = source;
    }

    @Override
    public final Object invoke() {
        return com.inmobi.media.kp.a(this.source);
    }
}
