/*
 * Captures a Pm and a String when built, and each run passes both to Pm.a.
 */
package app.callbacks;

import com.inmobi.media.Pm;

public final class PmStringTask implements Runnable {
    public final Pm owner;
    public final String value;

    public PmStringTask(Pm owner, String value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public final void run() {
        Pm.a(this.owner, this.value);
    }
}
