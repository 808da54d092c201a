/*
 * Supplier bound to one vf instance; each invoke call returns the static vf.d applied to it.
 */
package app.callbacks;

import com.inmobi.media.vf;

public final class VfSupplierD implements functions.Supplier {
    public final vf holder;

    public VfSupplierD(vf holder) {
        this.holder = holder;
    }

    @Override
    public Object invoke() {
        return vf.d(this.holder);
    }
}
