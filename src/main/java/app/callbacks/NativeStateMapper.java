/*
 * Casts each input to InMobiNative and passes it after the stored Hd and sm to Hd.a; any other
 * input type throws ClassCastException.
 */
package app.callbacks;

import com.inmobi.ads.InMobiNative;
import com.inmobi.media.Hd;
import com.inmobi.media.sm;

public final class NativeStateMapper implements functions.Function {
    public final Hd ad;
    public final sm state;
    public NativeStateMapper(Hd ad, sm state) { this.ad = ad; this.state = state; }
    @Override public Object invoke(Object input) { return Hd.a(ad, state, (InMobiNative) input); }
}
