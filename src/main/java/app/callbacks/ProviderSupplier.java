/*
 * Each invoke calls the static Ol.g() and returns its result unchanged.
 */
package app.callbacks;

import com.inmobi.media.Ol;

public final class ProviderSupplier implements functions.Supplier {
    @Override public Object invoke() { return Ol.g(); }
}
