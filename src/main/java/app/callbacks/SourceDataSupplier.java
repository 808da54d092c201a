/*
 * Each invoke passes the Xn held since construction to Xn.d and returns the result.
 */
package app.callbacks;

import com.inmobi.media.Xn;

public final class SourceDataSupplier implements functions.Supplier {
    public final Xn source;
    public SourceDataSupplier(Xn source) { this.source = source; }
    @Override public Object invoke() { return Xn.d(source); }
}
