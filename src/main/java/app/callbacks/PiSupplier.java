/*
 * Stateless supplier that returns the result of pi.c() on each call.
 */
package app.callbacks;

import com.inmobi.media.pi;

public final class PiSupplier implements functions.Supplier {
    @Override
    public Object invoke() {
        return pi.c();
    }
}
