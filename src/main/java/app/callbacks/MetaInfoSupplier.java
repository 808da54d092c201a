/*
 * Each invoke passes the Md held since construction to z3_2.a and returns the result.
 */
package app.callbacks;

import com.inmobi.media.Md;
import com.inmobi.media.z3_2;

public final class MetaInfoSupplier implements functions.Supplier {
    public final Md meta;
    public MetaInfoSupplier(Md meta) { this.meta = meta; }
    @Override public Object invoke() { return z3_2.a(meta); }
}
