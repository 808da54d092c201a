/*
 * Stateless supplier that returns y7.f on every invoke.
 */
package app.callbacks;

public final class Y7Supplier implements functions.Supplier {
    @Override
    public final Object invoke() {
        return com.inmobi.media.y7.f();
    }
}
