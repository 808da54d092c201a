/*
 * Function bound to an Hd owner; each invoke casts its argument to the imported native class and
 * returns Hd.f of owner and argument.
 */
package app.callbacks;

import com.inmobi.ads.InMobiNative;

public final class HdNativeFunctionB implements functions.Function {
    public final com.inmobi.media.Hd owner;

    public HdNativeFunctionB(com.inmobi.media.Hd owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object nativeAd) {
        // Another argument type throws ClassCastException here.
        return com.inmobi.media.Hd.f(this.owner, (InMobiNative) nativeAd);
    }
}
