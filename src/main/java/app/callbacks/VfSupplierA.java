/*
 * Supplier bound to one vf instance; each invoke call returns the static vf.a applied to it.
 */
package app.callbacks;

import com.inmobi.media.vf;

public final class VfSupplierA implements functions.Supplier {
    public final vf holder;

    public VfSupplierA(vf holder) {
        this.holder = holder;
    }

    @Override
    public Object invoke() {
        return vf.a(this.holder);
    }
}
