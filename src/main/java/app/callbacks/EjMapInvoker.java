/*
 * Casts its two arguments to a String and a Map and returns Ej.a of them.
 */
package app.callbacks;

import com.inmobi.media.Ej;

import java.util.Map;

import functions.BiFunction;

public final class EjMapInvoker implements BiFunction {
    @Override
    public final Object invoke(Object name, Object map) {
        return Ej.a((String) name, (Map) map);
    }
}
