/*
 * Adapts the static am.a() call to functions.Supplier and keeps no state.
 */
package app.callbacks;

import com.inmobi.media.am;

public final class AmSupplier implements functions.Supplier {
    @Override
    public Object invoke() {
        return am.a();
    }
}
