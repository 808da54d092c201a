/*
 * Casts each input to InMobiNative and passes it, after the stored boolean and Hd, to the
 * three-argument Hd.a, returning the result.
 */
package app.callbacks;

import com.inmobi.ads.InMobiNative;
import com.inmobi.media.Hd;

public final class NativeFlagMapper implements functions.Function {
    public final boolean enabled;
    public final Hd ad;
    public NativeFlagMapper(boolean enabled, Hd ad) { this.enabled = enabled; this.ad = ad; }
    @Override public Object invoke(Object input) { return Hd.a(enabled, ad, (InMobiNative) input); }
}
