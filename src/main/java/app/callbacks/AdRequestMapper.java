/*
 * Adapts Hd.a to the Function interface: each input is cast to InMobiNative and passed after the
 * ad and request status fixed at construction.
 */
package app.callbacks;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiNative;
import com.inmobi.media.Hd;

public final class AdRequestMapper implements functions.Function {
    public final Hd ad;
    public final InMobiAdRequestStatus requestStatus;
    public AdRequestMapper(Hd ad, InMobiAdRequestStatus requestStatus) { this.ad = ad; this.requestStatus = requestStatus; }
    @Override public Object invoke(Object input) { return Hd.a(ad, requestStatus, (InMobiNative) input); }
}
