/*
 * Function that holds a raw Set; each input, cast to N4, is passed with that set to Zi.a.
 */
package app.callbacks;

import com.inmobi.media.N4;
import com.inmobi.media.Zi;

import java.util.Set;

public final class ZiSetFunction implements functions.Function {
    public final Set set;

    public ZiSetFunction(Set set) {
        this.set = set;
    }

    @Override
    public Object invoke(Object input) {
        return Zi.a(this.set, (N4) input);
    }
}
