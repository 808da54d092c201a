/*
 * Supplier that stores a Context and an l_2 value and calls r_2.a with both on each invoke, so the
 * call waits until a result is requested.
 */
package app.callbacks;

import android.content.Context;

import com.inmobi.media.l_2;
import com.inmobi.media.r_2;

public final class R2ContextSupplier implements functions.Supplier {
    public final Context context;
    public final l_2 source;

    public R2ContextSupplier(Context context, l_2 source) {
        this.context = context;
        this.source = source;
    }

    @Override
    public Object invoke() {
        return r_2.a(this.context, this.source);
    }
}
