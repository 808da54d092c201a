/*
 * Unboxes a Boolean input for Ff.b with the stored target; a null input throws
 * NullPointerException.
 */
package app.callbacks;

import com.inmobi.media.Ff;

public final class FfToggleFunction implements functions.Function {
    public final Ff target;

    public FfToggleFunction(Ff target) {
        this.target = target;
    }

    @Override
    public Object invoke(Object input) {
        return Ff.b(this.target, ((Boolean) input).booleanValue());
    }
}
