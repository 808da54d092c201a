/*
 * Each invoke calls the static yk.c() and returns its result unchanged.
 */
package app.callbacks;

import com.inmobi.media.yk;

public final class ChannelStateSupplier implements functions.Supplier {
    @Override public Object invoke() { return yk.c(); }
}
