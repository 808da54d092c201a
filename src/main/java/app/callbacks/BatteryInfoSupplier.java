/*
 * Each invoke calls the static Ba.b() and returns its result unchanged.
 */
package app.callbacks;

import com.inmobi.media.Ba;

public final class BatteryInfoSupplier implements functions.Supplier {
    @Override public Object invoke() { return Ba.b(); }
}
