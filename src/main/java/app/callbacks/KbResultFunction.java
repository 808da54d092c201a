/*
 * Casts the input to f3_2 and returns Kb.a for the stored Kb target; any input that is not an f3_2
 * throws ClassCastException.
 */
package app.callbacks;

import com.inmobi.media.Kb;
import com.inmobi.media.f3_2;

public final class KbResultFunction implements functions.Function {
    public final Kb target;

    public KbResultFunction(Kb target) {
        this.target = target;
    }

    @Override
    public Object invoke(Object input) {
        return Kb.a(this.target, (f3_2) input);
    }
}
