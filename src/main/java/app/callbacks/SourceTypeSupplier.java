/*
 * Each invoke passes the Xn held since construction to Xn.f and returns the result.
 */
package app.callbacks;

import com.inmobi.media.Xn;

public final class SourceTypeSupplier implements functions.Supplier {
    public final Xn source;
    public SourceTypeSupplier(Xn source) { this.source = source; }
    @Override public Object invoke() { return Xn.f(source); }
}
