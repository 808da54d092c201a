/*
 * Casts the two callback arguments to a Bundle and a String key, then returns what zd.a gives for
 * them.
 */
package app.callbacks;

import android.os.Bundle;

import com.inmobi.media.zd;

import functions.BiFunction;

public final class BundleLookup implements BiFunction {
    @Override
    public final Object invoke(Object bundle, Object key) {
        return zd.a((Bundle) bundle, (String) key);
    }
}
