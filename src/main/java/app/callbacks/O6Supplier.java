/*
 * Stateless supplier that returns O6.a on every invoke.
 */
package app.callbacks;

public final class O6Supplier implements functions.Supplier {
    @Override
    public final Object invoke() {
        return com.inmobi.media.O6.a();
    }
}
