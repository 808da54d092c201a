/*
 * Each invoke passes the gq held since construction to gq.a and returns the result.
 */
package app.callbacks;

import com.inmobi.media.gq;

public final class SignalSupplier implements functions.Supplier {
    public final gq signal;
    public SignalSupplier(gq signal) { this.signal = signal; }
    @Override public Object invoke() { return gq.a(signal); }
}
