/*
 * Captures an Ej and a String when built, and each run passes both to Ej.d.
 */
package app.callbacks;

import com.inmobi.media.Ej;

public final class EjStringTask implements Runnable {
    public final Ej target;
    public final String value;

    public EjStringTask(Ej target, String value) {
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        Ej.d(this.target, this.value);
    }
}
