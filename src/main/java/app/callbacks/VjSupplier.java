/*
 * Stateless supplier that returns the result of the zero-argument static Vj.a().
 */
package app.callbacks;

import com.inmobi.media.Vj;

public final class VjSupplier implements functions.Supplier {
    @Override
    public Object invoke() {
        return Vj.a();
    }
}
