/*
 * Supplier bound to one Ld instance; each invoke call returns the static Ld.d applied to it.
 */
package app.callbacks;

import com.inmobi.media.Ld;

public final class LdSupplierD implements functions.Supplier {
    public final Ld source;

    public LdSupplierD(Ld source) {
        this.source = source;
    }

    @Override
    public Object invoke() {
        return Ld.d(this.source);
    }
}
