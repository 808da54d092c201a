/*
 * Supplier bound to one V2_2 instance; each invoke call returns the static V2_2.a applied to it.
 */
package app.callbacks;

import com.inmobi.media.V2_2;

public final class V2SupplierA implements functions.Supplier {
    public final V2_2 source;

    public V2SupplierA(V2_2 source) {
        this.source = source;
    }

    @Override
    public Object invoke() {
        return V2_2.a(this.source);
    }
}
