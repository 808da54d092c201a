/*
 * Each invoke calls the static Ol.b() and returns its result unchanged.
 */
package app.callbacks;

import com.inmobi.media.Ol;

public final class NetworkStateSupplier implements functions.Supplier {
    @Override public Object invoke() { return Ol.b(); }
}
