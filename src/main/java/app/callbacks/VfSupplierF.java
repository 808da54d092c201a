/*
 * Supplier bound to one vf instance; each invoke call returns the static vf.f applied to it.
 */
package app.callbacks;

import com.inmobi.media.vf;

public final class VfSupplierF implements functions.Supplier {
    public final vf holder;

    public VfSupplierF(vf holder) {
        this.holder = holder;
    }

    @Override
    public Object invoke() {
        return vf.f(this.holder);
    }
}
