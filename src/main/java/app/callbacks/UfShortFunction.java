/*
 * Function bound to a uf source; it casts each argument to Short and returns df.a of the source
 * and that value.
 */
package app.callbacks;

public final class UfShortFunction implements functions.Function {
    public final com.inmobi.media.uf source;

    public UfShortFunction(com.inmobi.media.uf source) {
        this.source = source;
    }

    @Override
    public final Object invoke(Object value) {
        return com.inmobi.media.df.a(this.source, (Short) value);
    }
}
