/*
 * Each invoke calls the static y7.e() and returns its result unchanged.
 */
package app.callbacks;

import com.inmobi.media.y7;

public final class SessionInfoSupplier implements functions.Supplier {
    @Override public Object invoke() { return y7.e(); }
}
