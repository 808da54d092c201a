/*
 * Function that holds a long set at construction. Each input, cast to f3_2, is passed after that
 * long to r_2.a.
 */
package app.callbacks;

import com.inmobi.media.f3_2;
import com.inmobi.media.r_2;

public final class R2LongFunction implements functions.Function {
    public final long value;

    public R2LongFunction(long value) {
        this.value = value;
    }

    @Override
    public Object invoke(Object input) {
        return r_2.a(this.value, (f3_2) input);
    }
}
