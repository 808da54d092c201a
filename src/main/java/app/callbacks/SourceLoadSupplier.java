/*
 * Each invoke passes the Xn held since construction to Xn.l and returns the result.
 */
package app.callbacks;

import com.inmobi.media.Xn;

public final class SourceLoadSupplier implements functions.Supplier {
    public final Xn source;
    public SourceLoadSupplier(Xn source) { this.source = source; }
    @Override public Object invoke() { return Xn.l(source); }
}
