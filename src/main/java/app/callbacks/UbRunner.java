/*
 * Each run calls ub.a on the ub captured at construction.
 */
package app.callbacks;

import com.inmobi.media.ub;

public final class UbRunner implements Runnable {
    public final ub target;

    public UbRunner(ub target) {
        this.target = target;
    }

    @Override
    public final void run() {
        ub.a(this.target);
    }
}
