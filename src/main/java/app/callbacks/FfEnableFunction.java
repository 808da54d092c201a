/*
 * Unboxes a Boolean input for Ff.a with the stored target; a null input throws
 * NullPointerException.
 */
package app.callbacks;

import com.inmobi.media.Ff;

public final class FfEnableFunction implements functions.Function {
    public final Ff target;

    public FfEnableFunction(Ff target) {
        this.target = target;
    }

    @Override
    public Object invoke(Object input) {
        return Ff.a(this.target, ((Boolean) input).booleanValue());
    }
}
