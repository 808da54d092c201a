/*
 * Holds an Ee and returns what Ee.a gives for it on each call.
 */
package app.callbacks;

import com.inmobi.media.Ee;

import functions.Supplier;

public final class EeStarter implements Supplier {
    public final Ee source;

    public EeStarter(Ee source) {
        this.source = source;
    }

    @Override
    public final Object invoke() {
        return Ee.a(this.source);
    }
}
