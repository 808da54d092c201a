/*
 * Each run calls ub.b on the ub captured at construction.
 */
package app.callbacks;

import com.inmobi.media.ub;

public final class DeferredUbTask implements Runnable {
    public final ub target;

    public DeferredUbTask(ub target) {
        this.target = target;
    }

    @Override
    public final void run() {
        ub.b(this.target);
    }
}
