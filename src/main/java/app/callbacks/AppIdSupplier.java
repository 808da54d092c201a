/*
 * Each invoke calls the static yb.a() and returns its result unchanged.
 */
package app.callbacks;

import com.inmobi.media.yb;

public final class AppIdSupplier implements functions.Supplier {
    @Override public Object invoke() { return yb.a(); }
}
