/*
 * Each invoke passes the fe held since construction to fe.a and returns the result.
 */
package app.callbacks;

import com.inmobi.media.fe;

public final class ViewConfigSupplier implements functions.Supplier {
    public final fe config;
    public ViewConfigSupplier(fe config) { this.config = config; }
    @Override public Object invoke() { return fe.a(config); }
}
