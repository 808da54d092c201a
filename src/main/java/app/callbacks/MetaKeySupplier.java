/*
 * Each invoke passes the Md held since construction to yd.a and returns the result.
 */
package app.callbacks;

import com.inmobi.media.Md;
import com.inmobi.media.yd;

public final class MetaKeySupplier implements functions.Supplier {
    public final Md meta;
    public MetaKeySupplier(Md meta) { this.meta = meta; }
    @Override public Object invoke() { return yd.a(meta); }
}
