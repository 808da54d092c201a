/*
 * Stateless supplier that returns G0_2.a on every invoke.
 */
package app.callbacks;

public final class G0Supplier implements functions.Supplier {
    @Override
    public final Object invoke() {
        return com.inmobi.media.G0_2.a();
    }
}
