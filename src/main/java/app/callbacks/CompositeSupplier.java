/*
 * Supplier that binds another supplier, an O0_2 holder and a Wh handler, and on each invoke hands
 * all three in that order to e_2.a.
 */
package app.callbacks;

public final class CompositeSupplier implements functions.Supplier {
    public final functions.Supplier delegate;
    public final com.inmobi.media.O0_2 holder;
    public final com.inmobi.media.Wh handler;

    public CompositeSupplier(functions.Supplier delegate, com.inmobi.media.O0_2 holder, com.inmobi.media.Wh handler) {
        this.delegate = delegate;
        this.holder = holder;
        this.handler = handler;
    }

    @Override
    public final Object invoke() {
        // The inner supplier is passed along, not invoked here, so e_2.a alone decides whether and
        // when it runs.
        return com.inmobi.media.e_2.a(this.delegate, this.holder, this.handler);
    }
}
