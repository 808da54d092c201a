/*
 * Supplier holding a c_2 value and a T5 value fixed at construction; each invoke passes both, c_2
 * first, to c_2.a and returns its result.
 */
package app.callbacks;

public final class CombinedSupplier implements functions.Supplier {
    public final com.inmobi.media.c_2 first;
    public final com.inmobi.media.T5 second;

    public CombinedSupplier(com.inmobi.media.c_2 first, com.inmobi.media.T5 second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        return com.inmobi.media.c_2.a(this.first, this.second);
    }
}
