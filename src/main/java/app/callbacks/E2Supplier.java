/*
 * Stateless supplier; every invoke returns the no-argument e_2.a result.
 */
package app.callbacks;

public final class E2Supplier implements functions.Supplier {
    @Override
    public final Object invoke() {
        return com.inmobi.media.e_2.a();
    }
}
