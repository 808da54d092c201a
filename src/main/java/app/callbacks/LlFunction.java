/*
 * Casts the input to common.Payload and returns the result of Ll.a.
 */
package app.callbacks;

import com.inmobi.media.Ll;

import common.Payload;

public final class LlFunction implements functions.Function {
    @Override
    public Object invoke(Object input) {
        return Ll.a((Payload) input);
    }
}
