/*
 * Each invoke calls the static Ol.d() and returns its result unchanged.
 */
package app.callbacks;

import com.inmobi.media.Ol;

public final class ScreenStateSupplier implements functions.Supplier {
    @Override public Object invoke() { return Ol.d(); }
}
