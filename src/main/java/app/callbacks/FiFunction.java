/*
 * Casts the input to qi and returns Fi.a for the stored owner. The qi type picks this overload,
 * not the Ai one used by FiAiFunction.
 */
package app.callbacks;

import com.inmobi.media.Fi;
import com.inmobi.media.qi;

public final class FiFunction implements functions.Function {
    public final Fi owner;

    public FiFunction(Fi owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke(Object input) {
        return Fi.a(this.owner, (qi) input);
    }
}
