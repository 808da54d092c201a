/*
 * Each invoke calls the static zd.b() and returns its result unchanged.
 */
package app.callbacks;

import com.inmobi.media.zd;

public final class ScheduleSupplier implements functions.Supplier {
    @Override public Object invoke() { return zd.b(); }
}
