/*
 * Returns whatever the static Sq.a() gives, on each call.
 */
package app.callbacks;

import com.inmobi.media.Sq;

import functions.Supplier;

public final class SqProvider implements Supplier {
    @Override
    public final Object invoke() {
        return Sq.a();
    }
}
