/*
 * Each invoke calls the static yk.d() and returns its result unchanged.
 */
package app.callbacks;

import com.inmobi.media.yk;

public final class ChannelDataSupplier implements functions.Supplier {
    @Override public Object invoke() { return yk.d(); }
}
