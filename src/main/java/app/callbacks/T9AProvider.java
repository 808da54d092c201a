/*
 * Returns whatever the static T9.a() gives, on each call.
 */
package app.callbacks;

import com.inmobi.media.T9;

import functions.Supplier;

public final class T9AProvider implements Supplier {
    @Override
    public final Object invoke() {
        return T9.a();
    }
}
