/*
 * Each invoke passes the Xn held since construction to Xn.a and returns the result.
 */
package app.callbacks;

import com.inmobi.media.Xn;

public final class SourceNameSupplier implements functions.Supplier {
    public final Xn source;
    public SourceNameSupplier(Xn source) { this.source = source; }
    @Override public Object invoke() { return Xn.a(source); }
}
