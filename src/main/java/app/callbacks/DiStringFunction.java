/*
 * Function that casts its argument to String and returns di.a of it.
 */
package app.callbacks;

public final class DiStringFunction implements functions.Function {
    @Override
    public final Object invoke(Object value) {
        return com.inmobi.media.di.a((String) value);
    }
}
