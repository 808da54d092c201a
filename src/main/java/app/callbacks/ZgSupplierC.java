/*
 * Stateless supplier that returns the result of the zero-argument static Zg.c().
 */
package app.callbacks;

import com.inmobi.media.Zg;

public final class ZgSupplierC implements functions.Supplier {
    @Override
    public Object invoke() {
        return Zg.c();
    }
}
