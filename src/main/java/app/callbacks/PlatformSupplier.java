/*
 * Each invoke calls the static Ol.k() and returns its result unchanged.
 */
package app.callbacks;

import com.inmobi.media.Ol;

public final class PlatformSupplier implements functions.Supplier {
    @Override public Object invoke() { return Ol.k(); }
}
