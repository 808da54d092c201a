/*
 * Stateless supplier that returns X3_2.b on every invoke.
 */
package app.callbacks;

public final class X3Supplier implements functions.Supplier {
    @Override
    public final Object invoke() {
        return com.inmobi.media.X3_2.b();
    }
}
