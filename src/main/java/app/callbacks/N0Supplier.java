/*
 * Supplier bound to one N0_2 instance; each invoke returns N0_2.a applied to that instance.
 */
package app.callbacks;

public final class N0Supplier implements functions.Supplier {
    public final com.inmobi.media.N0_2 source;

    public N0Supplier(com.inmobi.media.N0_2 source) {
        this.source = source;
    }

    @Override
    public final Object invoke() {
        return com.inmobi.media.N0_2.a(this.source);
    }
}
