/*
 * Function binding a raw Set; each invoke returns Ll.a of that set and the argument cast to vl.
 */
package app.callbacks;

import java.util.Set;

public final class SetFilterFunction implements functions.Function {
    public final Set set;

    public SetFilterFunction(Set set) {
        this.set = set;
    }

    @Override
    public final Object invoke(Object item) {
        return com.inmobi.media.Ll.a(this.set, (com.inmobi.media.vl) item);
    }
}
