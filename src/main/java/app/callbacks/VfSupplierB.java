/*
 * Supplier bound to one vf instance; each invoke call returns the static vf.b applied to it.
 */
package app.callbacks;

import com.inmobi.media.vf;

public final class VfSupplierB implements functions.Supplier {
    public final vf holder;

    public VfSupplierB(vf holder) {
        this.holder = holder;
    }

    @Override
    public Object invoke() {
        return vf.b(this.holder);
    }
}
