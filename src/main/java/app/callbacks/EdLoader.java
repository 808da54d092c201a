/*
 * Holds an Ed and returns what Ed.b gives for it on each call.
 */
package app.callbacks;

import com.inmobi.media.Ed;

import functions.Supplier;

public final class EdLoader implements Supplier {
    public final Ed source;

    public EdLoader(Ed source) {
        this.source = source;
    }

    @Override
    public final Object invoke() {
        return Ed.b(this.source);
    }
}
