/*
 * Each invoke calls the static zd.d() and returns its result unchanged.
 */
package app.callbacks;

import com.inmobi.media.zd;

public final class ZoneSupplier implements functions.Supplier {
    @Override public Object invoke() { return zd.d(); }
}
