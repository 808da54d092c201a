/*
 * Supplier bound to one Ld instance; each invoke call returns the static Ld.a applied to it.
 */
package app.callbacks;

import com.inmobi.media.Ld;

public final class LdSupplierA implements functions.Supplier {
    public final Ld source;

    public LdSupplierA(Ld source) {
        this.source = source;
    }

    @Override
    public Object invoke() {
        return Ld.a(this.source);
    }
}
