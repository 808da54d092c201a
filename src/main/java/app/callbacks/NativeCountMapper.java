/*
 * Casts each input to InMobiNative and passes it with the stored Hd to Hd.c, returning the result.
 */
package app.callbacks;

import com.inmobi.ads.InMobiNative;
import com.inmobi.media.Hd;

public final class NativeCountMapper implements functions.Function {
    public final Hd ad;
    public NativeCountMapper(Hd ad) { this.ad = ad; }
    @Override public Object invoke(Object input) { return Hd.c(ad, (InMobiNative) input); }
}
