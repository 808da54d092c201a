/*
 * Holds an Md and returns what o6.a gives for it on each call; this class keeps no result between
 * calls.
 */
package app.callbacks;

import com.inmobi.media.Md;
import com.inmobi.media.o6;

import functions.Supplier;

public final class MdProvider implements Supplier {
    public final Md source;

    public MdProvider(Md source) {
        this.source = source;
    }

    @Override
    public final Object invoke() {
        return o6.a(this.source);
    }
}
