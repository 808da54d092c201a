/*
 * Casts the input to Ai and returns Fi.a applied to the stored Fi owner and that value.
 */
package app.callbacks;

import com.inmobi.media.Ai;
import com.inmobi.media.Fi;

public final class FiAiFunction implements functions.Function {
    public final Fi owner;

    public FiAiFunction(Fi owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke(Object input) {
        return Fi.a(this.owner, (Ai) input);
    }
}
