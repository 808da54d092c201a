/*
 * Supplier bound to one Ld instance; each invoke call returns the static Ld.e applied to it.
 */
package app.callbacks;

import com.inmobi.media.Ld;

public final class LdSupplierE implements functions.Supplier {
    public final Ld source;

    public LdSupplierE(Ld source) {
        this.source = source;
    }

    @Override
    public Object invoke() {
        return Ld.e(this.source);
    }
}
