/*
 * Each invoke calls the static Ol.e() and returns its result unchanged.
 */
package app.callbacks;

import com.inmobi.media.Ol;

public final class LocaleSupplier implements functions.Supplier {
    @Override public Object invoke() { return Ol.e(); }
}
