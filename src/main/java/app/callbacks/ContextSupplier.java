/*
 * Supplier bound to an Android Context; every invoke passes that context to r_2.a and returns the
 * result.
 */
package app.callbacks;

import android.content.Context;

public final class ContextSupplier implements functions.Supplier {
    public final Context context;

    public ContextSupplier(Context context) {
        this.context = context;
    }

    @Override
    public final Object invoke() {
        return com.inmobi.media.r_2.a(this.context);
    }
}
