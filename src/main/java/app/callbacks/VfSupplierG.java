/*
 * Supplier bound to one vf instance; each invoke call returns the static vf.g applied to it.
 */
package app.callbacks;

import com.inmobi.media.vf;

public final class VfSupplierG implements functions.Supplier {
    public final vf holder;

    public VfSupplierG(vf holder) {
        this.holder = holder;
    }

    @Override
    public Object invoke() {
        return vf.g(this.holder);
    }
}
