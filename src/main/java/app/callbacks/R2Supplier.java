/*
 * Supplier that stores a Y9, a Context and a long, and calls the three-argument r_2.a with them on
 * each invoke. These parameter types pick this overload, not the two-argument call in
 * R2ContextSupplier.
 */
package app.callbacks;

import android.content.Context;

import com.inmobi.media.Y9;
import com.inmobi.media.r_2;

public final class R2Supplier implements functions.Supplier {
    public final Y9 owner;
    public final Context context;
    public final long timeoutMillis;

    public R2Supplier(Y9 owner, Context context, long timeoutMillis) {
        this.owner = owner;
        this.context = context;
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public Object invoke() {
        return r_2.a(this.owner, this.context, this.timeoutMillis);
    }
}
