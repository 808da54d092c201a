/*
 * Each invoke passes the Xn held since construction to Xn.i and returns the result.
 */
package app.callbacks;

import com.inmobi.media.Xn;

public final class SourceSizeSupplier implements functions.Supplier {
    public final Xn source;
    public SourceSizeSupplier(Xn source) { this.source = source; }
    @Override public Object invoke() { return Xn.i(source); }
}
