/*
 * Returns whatever the static hi.g() gives, on each call.
 */
package app.callbacks;

import com.inmobi.media.hi;

import functions.Supplier;

public final class HiSecondProvider implements Supplier {
    @Override
    public final Object invoke() {
        return hi.g();
    }
}
