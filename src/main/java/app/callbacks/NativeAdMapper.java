/*
 * Casts each input to InMobiNative and passes it with the stored Hd to Hd.b, returning the result.
 */
package app.callbacks;

import com.inmobi.ads.InMobiNative;
import com.inmobi.media.Hd;

public final class NativeAdMapper implements functions.Function {
    public final Hd ad;
    public NativeAdMapper(Hd ad) { this.ad = ad; }
    @Override public Object invoke(Object input) { return Hd.b(ad, (InMobiNative) input); }
}
