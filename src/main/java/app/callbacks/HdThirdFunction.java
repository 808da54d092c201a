/*
 * Function bound to an Hd owner; each invoke casts its argument to the imported native class and
 * returns Hd.g of owner and argument.
 */
package app.callbacks;

import com.inmobi.ads.InMobiNative;

public final class HdThirdFunction implements functions.Function {
    public final com.inmobi.media.Hd owner;

    public HdThirdFunction(com.inmobi.media.Hd owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object nativeAd) {
        // Another argument type throws ClassCastException here.
        return com.inmobi.media.Hd.g(this.owner, (InMobiNative) nativeAd);
    }
}
