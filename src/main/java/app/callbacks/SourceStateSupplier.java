/*
 * Each invoke passes the Xn held since construction to Xn.o and returns the result.
 */
package app.callbacks;

import com.inmobi.media.Xn;

public final class SourceStateSupplier implements functions.Supplier {
    public final Xn source;
    public SourceStateSupplier(Xn source) { this.source = source; }
    @Override public Object invoke() { return Xn.o(source); }
}
