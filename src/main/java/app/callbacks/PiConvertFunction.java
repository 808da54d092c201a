/*
 * Casts the input to qi and returns the result of pi.a.
 */
package app.callbacks;

import com.inmobi.media.pi;
import com.inmobi.media.qi;

public final class PiConvertFunction implements functions.Function {
    @Override
    public Object invoke(Object input) {
        return pi.a((qi) input);
    }
}
