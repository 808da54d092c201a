/*
 * Supplier bound to one H1_2 instance; each invoke returns H1_2.a applied to that instance.
 */
package app.callbacks;

public final class H1Supplier implements functions.Supplier {
    public final com.inmobi.media.H1_2 source;

    public H1Supplier(com.inmobi.media.H1_2 source) {
        this.source = source;
    }

    @Override
    public final Object invoke() {
        return com.inmobi.media.H1_2.a(this.source);
    }
}
