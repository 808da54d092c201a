/*
 * Exposes V1_2.a as a functions.Function; any input that is not an AppSetIdInfo fails the cast
 * with ClassCastException.
 */
package app.callbacks;

import com.google.android.gms.appset.AppSetIdInfo;
import com.inmobi.media.V1_2;

public final class AppSetIdInfoFunction implements functions.Function {
    @Override
    public Object invoke(Object input) {
        return V1_2.a((AppSetIdInfo) input);
    }
}
