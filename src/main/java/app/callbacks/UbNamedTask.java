/*
 * Captures a ub and a String when built, and each run passes both to ub.b.
 */
package app.callbacks;

import com.inmobi.media.ub;

public final class UbNamedTask implements Runnable {
    public final ub target;
    public final String value;

    public UbNamedTask(ub target, String value) {
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        ub.b(this.target, this.value);
    }
}
