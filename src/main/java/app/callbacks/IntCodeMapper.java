/*
 * Unboxes its argument as an Integer and returns E6.a of that int; a null argument throws
 * NullPointerException.
 */
package app.callbacks;

import com.inmobi.media.E6;

import functions.Function;

public final class IntCodeMapper implements Function {
    @Override
    public final Object invoke(Object value) {
        return E6.a(((Integer) value).intValue());
    }
}
