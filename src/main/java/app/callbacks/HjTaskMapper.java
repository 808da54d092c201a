/*
 * Casts its argument to f3_2 and returns hj.a of it.
 */
package app.callbacks;

import com.inmobi.media.f3_2;
import com.inmobi.media.hj;

import functions.Function;

public final class HjTaskMapper implements Function {
    @Override
    public final Object invoke(Object value) {
        return hj.a((f3_2) value);
    }
}
