/*
 * Runnable holding a long time and an int value; when run it passes both, time first, to Fm.a.
 */
package app.callbacks;

public final class FmTimedRunnable implements Runnable {
    public final long time;
    public final int value;

    public FmTimedRunnable(long time, int value) {
        this.time = time;
        this.value = value;
    }

    @Override
    public final void run() {
        com.inmobi.media.Fm.a(this.time, this.value);
    }
}
