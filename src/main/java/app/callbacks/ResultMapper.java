/*
 * Casts each input to B6 and passes it with the stored t2_2 to t2_2.a, returning the result.
 */
package app.callbacks;

public final class ResultMapper implements functions.Function {
    public final com.inmobi.media.t2_2 host;
    public ResultMapper(com.inmobi.media.t2_2 host) { this.host = host; }
    @Override public Object invoke(Object input) { return com.inmobi.media.t2_2.a(host, (com.inmobi.media.B6) input); }
}
