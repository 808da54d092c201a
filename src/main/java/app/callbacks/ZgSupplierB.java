/*
 * Stateless supplier that returns the result of the zero-argument static Zg.b().
 */
package app.callbacks;

import com.inmobi.media.Zg;

public final class ZgSupplierB implements functions.Supplier {
    @Override
    public Object invoke() {
        return Zg.b();
    }
}
