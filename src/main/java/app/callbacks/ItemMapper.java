/*
 * Casts each input to X_2 and passes it with the stored ic to hc.a, returning the result.
 */
package app.callbacks;

import com.inmobi.media.X_2;
import com.inmobi.media.hc;
import com.inmobi.media.ic;

public final class ItemMapper implements functions.Function {
    public final ic mapper;
    public ItemMapper(ic mapper) { this.mapper = mapper; }
    @Override public Object invoke(Object input) { return hc.a(mapper, (X_2) input); }
}
