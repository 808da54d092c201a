/*
 * Stateless supplier that returns G0_2.b on every invoke.
 */
package app.callbacks;

public final class G0SecondSupplier implements functions.Supplier {
    @Override
    public final Object invoke() {
        return com.inmobi.media.G0_2.b();
    }
}
