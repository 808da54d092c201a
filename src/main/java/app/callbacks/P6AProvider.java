/*
 * Returns whatever the static P6.a() gives, on each call.
 */
package app.callbacks;

import com.inmobi.media.P6;

import functions.Supplier;

public final class P6AProvider implements Supplier {
    @Override
    public final Object invoke() {
        return P6.a();
    }
}
