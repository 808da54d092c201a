/*
 * Captures a ub and a Jg when built, casts each argument to Ej, and returns ub.a for all three in
 * that order.
 */
package app.callbacks;

import com.inmobi.media.Ej;
import com.inmobi.media.Jg;
import com.inmobi.media.ub;

import functions.Function;

public final class UbEjHandler implements Function {
    public final ub target;
    public final Jg params;

    public UbEjHandler(ub target, Jg params) {
        this.target = target;
        this.params = params;
    }

    @Override
    public final Object invoke(Object value) {
        return ub.a(this.target, this.params, (Ej) value);
    }
}
