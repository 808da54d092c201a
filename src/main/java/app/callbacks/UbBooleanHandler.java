/*
 * Fixes a boolean at construction, casts each argument to Ej, and returns ub.a of the flag and
 * that Ej.
 */
package app.callbacks;

import com.inmobi.media.Ej;
import com.inmobi.media.ub;

import functions.Function;

public final class UbBooleanHandler implements Function {
    public final boolean enabled;

    public UbBooleanHandler(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object value) {
        return ub.a(this.enabled, (Ej) value);
    }
}
