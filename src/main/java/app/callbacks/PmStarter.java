/*
 * Each run calls Pm.a on the Pm captured at construction.
 */
package app.callbacks;

import com.inmobi.media.Pm;

public final class PmStarter implements Runnable {
    public final Pm owner;

    public PmStarter(Pm owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        Pm.a(this.owner);
    }
}
