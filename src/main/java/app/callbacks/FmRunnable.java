/*
 * Stateless runnable that calls Fm.b each time it is run.
 */
package app.callbacks;

public final class FmRunnable implements Runnable {
    @Override
    public final void run() {
        com.inmobi.media.Fm.b();
    }
}
