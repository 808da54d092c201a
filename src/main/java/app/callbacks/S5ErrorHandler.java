/*
 * Casts its argument to Throwable and returns S5.a for the captured S5 and that Throwable.
 */
package app.callbacks;

import com.inmobi.media.S5;

import functions.Function;

public final class S5ErrorHandler implements Function {
    public final S5 owner;

    public S5ErrorHandler(S5 owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object value) {
        return S5.a(this.owner, (Throwable) value);
    }
}
