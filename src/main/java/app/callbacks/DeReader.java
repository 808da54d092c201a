/*
 * Holds a De and returns what De.b gives for it on each call.
 */
package app.callbacks;

import com.inmobi.media.De;

import functions.Supplier;

public final class DeReader implements Supplier {
    public final De source;

    public DeReader(De source) {
        this.source = source;
    }

    @Override
    public final Object invoke() {
        return De.b(this.source);
    }
}
