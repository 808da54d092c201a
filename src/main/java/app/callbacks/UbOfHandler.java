/*
 * Casts its argument to Of and returns ub.a for the ub captured at construction and that value.
 */
package app.callbacks;

import com.inmobi.media.Of;
import com.inmobi.media.ub;

import functions.Function;

public final class UbOfHandler implements Function {
    public final ub target;

    public UbOfHandler(ub target) {
        this.target = target;
    }

    @Override
    public final Object invoke(Object value) {
        return ub.a(this.target, (Of) value);
    }
}
