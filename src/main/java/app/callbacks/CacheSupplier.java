/*
 * Each invoke passes the Fa given at construction to Ol.a and returns the result.
 */
package app.callbacks;

import com.inmobi.media.Fa;
import com.inmobi.media.Ol;

public final class CacheSupplier implements functions.Supplier {
    public final Fa cache;
    public CacheSupplier(Fa cache) { this.cache = cache; }
    @Override public Object invoke() { return Ol.a(cache); }
}
