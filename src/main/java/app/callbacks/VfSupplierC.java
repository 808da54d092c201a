/*
 * Supplier bound to one vf instance; each invoke call returns the static vf.c applied to it.
 */
package app.callbacks;

import com.inmobi.media.vf;

public final class VfSupplierC implements functions.Supplier {
    public final vf holder;

    public VfSupplierC(vf holder) {
        this.holder = holder;
    }

    @Override
    public Object invoke() {
        return vf.c(this.holder);
    }
}
