/*
 * Each invoke passes the Xn held since construction to Xn.h and returns the result.
 */
package app.callbacks;

import com.inmobi.media.Xn;

public final class SourceHandleSupplier implements functions.Supplier {
    public final Xn source;
    public SourceHandleSupplier(Xn source) { this.source = source; }
    @Override public Object invoke() { return Xn.h(source); }
}
