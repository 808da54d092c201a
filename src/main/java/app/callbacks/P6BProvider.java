/*
 * Returns whatever the static P6.b() gives, on each call.
 */
package app.callbacks;

import com.inmobi.media.P6;

import functions.Supplier;

public final class P6BProvider implements Supplier {
    @Override
    public final Object invoke() {
        return P6.b();
    }
}
