/*
 * Function that takes an error and returns xb.a called with the owner, key and callback captured
 * at construction.
 */
package app.callbacks;

public final class ErrorHandlerFunction implements functions.Function {
    public final com.inmobi.media.xb owner;
    public final String key;
    public final handlers.Callback callback;

    public ErrorHandlerFunction(com.inmobi.media.xb owner, String key, handlers.Callback callback) {
        this.owner = owner;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object error) {
        // An argument that is not a Throwable fails this cast with ClassCastException.
        return com.inmobi.media.xb.a(this.owner, this.key, this.callback, (Throwable) error);
    }
}
