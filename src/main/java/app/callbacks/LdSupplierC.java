/*
 * Supplier bound to one Ld instance; each invoke call returns the static Ld.c applied to it.
 */
package app.callbacks;

import com.inmobi.media.Ld;

public final class LdSupplierC implements functions.Supplier {
    public final Ld source;

    public LdSupplierC(Ld source) {
        this.source = source;
    }

    @Override
    public Object invoke() {
        return Ld.c(this.source);
    }
}
