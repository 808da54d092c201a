/*
 * Function bound to an rm owner; it casts each argument to f3_2 and returns rm.a of owner and
 * item.
 */
package app.callbacks;

public final class RmFunction implements functions.Function {
    public final com.inmobi.media.rm owner;

    public RmFunction(com.inmobi.media.rm owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object item) {
        return com.inmobi.media.rm.a(this.owner, (com.inmobi.media.f3_2) item);
    }
}
