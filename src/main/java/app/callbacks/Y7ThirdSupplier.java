/*
 * Stateless supplier that returns y7.c on every invoke.
 */
package app.callbacks;

public final class Y7ThirdSupplier implements functions.Supplier {
    @Override
    public final Object invoke() {
        return com.inmobi.media.y7.c();
    }
}
