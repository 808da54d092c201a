/*
 * Each invoke calls the static mk.a() and returns its result unchanged.
 */
package app.callbacks;

import com.inmobi.media.mk;

public final class ServiceSupplier implements functions.Supplier {
    @Override public Object invoke() { return mk.a(); }
}
