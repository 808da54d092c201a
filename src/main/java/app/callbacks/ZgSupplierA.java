/*
 * Stateless supplier that returns the result of the zero-argument static Zg.a().
 */
package app.callbacks;

import com.inmobi.media.Zg;

public final class ZgSupplierA implements functions.Supplier {
    @Override
    public Object invoke() {
        return Zg.a();
    }
}
