/*
 * Each invoke calls the static Ol.h() and returns its result unchanged.
 */
package app.callbacks;

import com.inmobi.media.Ol;

public final class VersionSupplier implements functions.Supplier {
    @Override public Object invoke() { return Ol.h(); }
}
