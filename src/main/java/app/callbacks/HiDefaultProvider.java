/*
 * Returns whatever the static hi.a() gives, on each call.
 */
package app.callbacks;

import com.inmobi.media.hi;

import functions.Supplier;

public final class HiDefaultProvider implements Supplier {
    @Override
    public final Object invoke() {
        return hi.a();
    }
}
