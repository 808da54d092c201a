/*
 * Function that casts its argument to f3_2 and returns X3_2.a of it.
 */
package app.callbacks;

public final class X3Function implements functions.Function {
    @Override
    public final Object invoke(Object item) {
        return com.inmobi.media.X3_2.a((com.inmobi.media.f3_2) item);
    }
}
