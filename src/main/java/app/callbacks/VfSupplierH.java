/*
 * Supplier bound to one vf instance; each invoke call returns the static vf.h applied to it.
 */
package app.callbacks;

import com.inmobi.media.vf;

public final class VfSupplierH implements functions.Supplier {
    public final vf holder;

    public VfSupplierH(vf holder) {
        this.holder = holder;
    }

    @Override
    public Object invoke() {
        return vf.h(this.holder);
    }
}
