/*
 * Holds an Ed and returns what Ed.a gives for it on each call.
 */
package app.callbacks;

import com.inmobi.media.Ed;

import functions.Supplier;

public final class EdStarter implements Supplier {
    public final Ed source;

    public EdStarter(Ed source) {
        this.source = source;
    }

    @Override
    public final Object invoke() {
        return Ed.a(this.source);
    }
}
