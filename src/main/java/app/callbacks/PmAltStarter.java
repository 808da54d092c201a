/*
 * Each run calls Pm.b on the Pm captured at construction.
 */
package app.callbacks;

import com.inmobi.media.Pm;

public final class PmAltStarter implements Runnable {
    public final Pm owner;

    public PmAltStarter(Pm owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        Pm.b(this.owner);
    }
}
