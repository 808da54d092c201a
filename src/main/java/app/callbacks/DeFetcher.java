/*
 * Holds a De and, each time it is invoked, returns what De.a gives for it.
 */
package app.callbacks;

import com.inmobi.media.De;

import functions.Supplier;

public final class DeFetcher implements Supplier {
    public final De source;

    public DeFetcher(De source) {
        this.source = source;
    }

    @Override
    public final Object invoke() {
        return De.a(this.source);
    }
}
