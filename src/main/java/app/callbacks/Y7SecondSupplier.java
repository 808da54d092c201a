/*
 * Stateless supplier that returns y7.a on every invoke.
 */
package app.callbacks;

public final class Y7SecondSupplier implements functions.Supplier {
    @Override
    public final Object invoke() {
        return com.inmobi.media.y7.a();
    }
}
