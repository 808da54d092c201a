/*
 * Runnable that calls Fi.b with the stored function and owner, so the call can be posted to a
 * thread or executor.
 */
package app.callbacks;

import com.inmobi.media.Fi;

public final class FiDispatchRunnable implements Runnable {
    public final functions.Function function;
    public final Fi owner;

    public FiDispatchRunnable(functions.Function function, Fi owner) {
        this.function = function;
        this.owner = owner;
    }

    @Override
    public void run() {
        // Here the function comes before the owner, the reverse of the owner-first four-argument
        // Fi.b in FiBillingDispatcher.
        Fi.b(this.function, this.owner);
    }
}
