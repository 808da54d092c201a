/*
 * Runnable that, when run, calls Fm.a with the long time fixed at construction.
 */
package app.callbacks;

public final class FmDelayRunnable implements Runnable {
    public final long time;

    public FmDelayRunnable(long time) {
        this.time = time;
    }

    @Override
    public final void run() {
        com.inmobi.media.Fm.a(this.time);
    }
}
