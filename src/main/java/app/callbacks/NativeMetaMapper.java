/*
 * Casts each input to InMobiNative and passes it after the stored Hd and AdMetaInfo to Hd.a; any
 * other input type throws ClassCastException.
 */
package app.callbacks;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiNative;
import com.inmobi.media.Hd;

public final class NativeMetaMapper implements functions.Function {
    public final Hd ad;
    public final AdMetaInfo meta;
    public NativeMetaMapper(Hd ad, AdMetaInfo meta) { this.ad = ad; this.meta = meta; }
    @Override public Object invoke(Object input) { return Hd.a(ad, meta, (InMobiNative) input); }
}
