/*
 * Stateless supplier that returns whatever im.c() produces on each call.
 */
package app.callbacks;

import com.inmobi.media.im;

public final class ImSupplierC implements functions.Supplier {
    @Override
    public Object invoke() {
        return im.c();
    }
}
