/*
 * Each invoke calls the static yc.a() and returns its result unchanged.
 */
package app.callbacks;

import com.inmobi.media.yc;

public final class ChannelIdSupplier implements functions.Supplier {
    @Override public Object invoke() { return yc.a(); }
}
