/*
 * Supplier wrapping another supplier; each invoke returns d_2.b applied to it, and the wrapped
 * supplier is not invoked here.
 */
package app.callbacks;

public final class NestedSupplier implements functions.Supplier {
    public final functions.Supplier delegate;

    public NestedSupplier(functions.Supplier delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object invoke() {
        return com.inmobi.media.d_2.b(this.delegate);
    }
}
