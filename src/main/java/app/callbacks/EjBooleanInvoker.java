/*
 * Unboxes its argument as a Boolean and passes it with the captured Ej to Ej.a; a null argument
 * throws NullPointerException.
 */
package app.callbacks;

import com.inmobi.media.Ej;

import functions.Function;

public final class EjBooleanInvoker implements Function {
    public final Ej target;

    public EjBooleanInvoker(Ej target) {
        this.target = target;
    }

    @Override
    public final Object invoke(Object value) {
        return Ej.a(this.target, ((Boolean) value).booleanValue());
    }
}
