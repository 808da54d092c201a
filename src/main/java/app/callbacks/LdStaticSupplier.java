/*
 * Stateless supplier that returns the zero-argument static Ld.a(), not the one-argument form used
 * by LdSupplierA.
 */
package app.callbacks;

import com.inmobi.media.Ld;

public final class LdStaticSupplier implements functions.Supplier {
    @Override
    public Object invoke() {
        return Ld.a();
    }
}
