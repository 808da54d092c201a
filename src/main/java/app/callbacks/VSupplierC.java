/*
 * Supplier bound to one V_2 instance; each invoke call returns the static V_2.c applied to it.
 */
package app.callbacks;

import com.inmobi.media.V_2;

public final class VSupplierC implements functions.Supplier {
    public final V_2 source;

    public VSupplierC(V_2 source) {
        this.source = source;
    }

    @Override
    public Object invoke() {
        return V_2.c(this.source);
    }
}
