/*
 * Each invoke passes the C0_2 held since construction to C0_2.b and returns the result.
 */
package app.callbacks;

import com.inmobi.media.C0_2;

public final class HostInfoSupplier implements functions.Supplier {
    public final C0_2 host;
    public HostInfoSupplier(C0_2 host) { this.host = host; }
    @Override public Object invoke() { return C0_2.b(host); }
}
