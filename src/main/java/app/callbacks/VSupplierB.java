/*
 * Supplier bound to one V_2 instance; each invoke call returns the static V_2.b applied to it.
 */
package app.callbacks;

import com.inmobi.media.V_2;

public final class VSupplierB implements functions.Supplier {
    public final V_2 source;

    public VSupplierB(V_2 source) {
        this.source = source;
    }

    @Override
    public Object invoke() {
        return V_2.b(this.source);
    }
}
