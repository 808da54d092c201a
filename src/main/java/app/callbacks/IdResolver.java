/*
 * Holds an Id and returns what Id.a gives for it on each call.
 */
package app.callbacks;

import com.inmobi.media.Id;

import functions.Supplier;

public final class IdResolver implements Supplier {
    public final Id source;

    public IdResolver(Id source) {
        this.source = source;
    }

    @Override
    public final Object invoke() {
        return Id.a(this.source);
    }
}
