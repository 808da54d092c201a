/*
 * Casts the input to String and returns the result of Fh.a.
 */
package app.callbacks;

import com.inmobi.media.Fh;

public final class FhParseFunction implements functions.Function {
    @Override
    public Object invoke(Object input) {
        return Fh.a((String) input);
    }
}
