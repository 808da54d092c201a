/*
 * Each invoke passes the Xn held since construction to Xn.g and returns the result.
 */
package app.callbacks;

import com.inmobi.media.Xn;

public final class SourceCountTwoSupplier implements functions.Supplier {
    public final Xn source;
    public SourceCountTwoSupplier(Xn source) { this.source = source; }
    @Override public Object invoke() { return Xn.g(source); }
}
