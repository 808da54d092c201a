/*
 * Supplier bound to one vf instance; each invoke call returns the static vf.e applied to it.
 */
package app.callbacks;

import com.inmobi.media.vf;

public final class VfSupplierE implements functions.Supplier {
    public final vf holder;

    public VfSupplierE(vf holder) {
        this.holder = holder;
    }

    @Override
    public Object invoke() {
        return vf.e(this.holder);
    }
}
