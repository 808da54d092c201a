/*
 * Each invoke passes the Xn held since construction to Xn.m and returns the result.
 */
package app.callbacks;

import com.inmobi.media.Xn;

public final class SourceCountSupplier implements functions.Supplier {
    public final Xn source;
    public SourceCountSupplier(Xn source) { this.source = source; }
    @Override public Object invoke() { return Xn.m(source); }
}
