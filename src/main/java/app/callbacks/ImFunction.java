/*
 * Casts the input to f3_2 and returns the result of im.a.
 */
package app.callbacks;

import com.inmobi.media.f3_2;
import com.inmobi.media.im;

public final class ImFunction implements functions.Function {
    @Override
    public Object invoke(Object input) {
        return im.a((f3_2) input);
    }
}
