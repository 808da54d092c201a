/*
 * Each invoke calls the static ha.b() and returns its result unchanged.
 */
package app.callbacks;

import com.inmobi.media.ha;

public final class ClockSupplier implements functions.Supplier {
    @Override public Object invoke() { return ha.b(); }
}
