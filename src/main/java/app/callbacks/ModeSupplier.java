/*
 * Each invoke calls the static Ol.j() and returns its result unchanged.
 */
package app.callbacks;

import com.inmobi.media.Ol;

public final class ModeSupplier implements functions.Supplier {
    @Override public Object invoke() { return Ol.j(); }
}
