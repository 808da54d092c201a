/*
 * Casts its argument to Throwable and returns hg.a for the hg captured at construction and that
 * Throwable.
 */
package app.callbacks;

import com.inmobi.media.hg;

import functions.Function;

public final class ThrowableHandler implements Function {
    public final hg handler;

    public ThrowableHandler(hg handler) {
        this.handler = handler;
    }

    @Override
    public final Object invoke(Object value) {
        return hg.a(this.handler, (Throwable) value);
    }
}
