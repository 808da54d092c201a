/*
 * Each run calls ib.a on the ib captured at construction.
 */
package app.callbacks;

import com.inmobi.media.ib;

public final class IbStarter implements Runnable {
    public final ib target;

    public IbStarter(ib target) {
        this.target = target;
    }

    @Override
    public final void run() {
        ib.a(this.target);
    }
}
