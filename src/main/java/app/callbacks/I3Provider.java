/*
 * Returns whatever the static i3_2.b() gives, on each call.
 */
package app.callbacks;

import com.inmobi.media.i3_2;

import functions.Supplier;

public final class I3Provider implements Supplier {
    @Override
    public final Object invoke() {
        return i3_2.b();
    }
}
