/*
 * Captures a ub and a String when built, and each run passes both to ub.a.
 */
package app.callbacks;

import com.inmobi.media.ub;

public final class UbStringTask implements Runnable {
    public final ub target;
    public final String value;

    public UbStringTask(ub target, String value) {
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        ub.a(this.target, this.value);
    }
}
