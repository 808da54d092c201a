/*
 * Each invoke calls the static y7.d() and returns its result unchanged.
 */
package app.callbacks;

import com.inmobi.media.y7;

public final class DeviceInfoSupplier implements functions.Supplier {
    @Override public Object invoke() { return y7.d(); }
}
