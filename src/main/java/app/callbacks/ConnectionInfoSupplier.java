package app.callbacks;

import com.inmobi.media.Ol;

/**
 * Stateless supplier that reads Ol.c() fresh on every invoke call.
 */
public final class ConnectionInfoSupplier implements functions.Supplier {
    @Override public Object invoke() { return Ol.c(); }
}
