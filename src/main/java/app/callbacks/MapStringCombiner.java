/*
 * Two-argument function bound to a w6 target; it casts the first argument to String and the second
 * to Map, then returns w6.a of target, string and map.
 */
package app.callbacks;

import java.util.Map;

public final class MapStringCombiner implements functions.BiFunction {
    public final com.inmobi.media.w6 target;

    public MapStringCombiner(com.inmobi.media.w6 target) {
        this.target = target;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        return com.inmobi.media.w6.a(this.target, (String) first, (Map) second);
    }
}
