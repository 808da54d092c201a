/*
 * Supplier bound to one Ld instance; each invoke call returns the static Ld.b applied to it.
 */
package app.callbacks;

import com.inmobi.media.Ld;

public final class LdSupplierB implements functions.Supplier {
    public final Ld source;

    public LdSupplierB(Ld source) {
        this.source = source;
    }

    @Override
    public Object invoke() {
        return Ld.b(this.source);
    }
}
