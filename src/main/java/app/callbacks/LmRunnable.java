/*
 * Stateless runnable that calls Lm.d each time it is run.
 */
package app.callbacks;

public final class LmRunnable implements Runnable {
    @Override
    public final void run() {
        com.inmobi.media.Lm.d();
    }
}
