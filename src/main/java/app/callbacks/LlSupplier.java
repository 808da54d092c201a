/*
 * Stateless supplier that returns Ll.a on every invoke.
 */
package app.callbacks;

public final class LlSupplier implements functions.Supplier {
    @Override
    public final Object invoke() {
        return com.inmobi.media.Ll.a();
    }
}
