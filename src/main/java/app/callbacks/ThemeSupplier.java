/*
 * Each invoke calls the static Ol.f() and returns its result unchanged.
 */
package app.callbacks;

import com.inmobi.media.Ol;

public final class ThemeSupplier implements functions.Supplier {
    @Override public Object invoke() { return Ol.f(); }
}
