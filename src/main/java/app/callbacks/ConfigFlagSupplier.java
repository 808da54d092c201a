/*
 * Each invoke passes the ej and boolean fixed at construction to ej.a and returns its result.
 */
package app.callbacks;

import com.inmobi.media.ej;

public final class ConfigFlagSupplier implements functions.Supplier {
    public final ej config;
    public final boolean enabled;
    public ConfigFlagSupplier(ej config, boolean enabled) { this.config = config; this.enabled = enabled; }
    @Override public Object invoke() { return ej.a(config, enabled); }
}
