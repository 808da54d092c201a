/*
 * Runnable carrying a function and an Fi target; when run it passes both, function first, to Fi.a,
 * and the function is not applied here.
 */
package app.callbacks;

public final class TransformerRunnable implements Runnable {
    public final functions.Function callback;
    public final com.inmobi.media.Fi target;

    public TransformerRunnable(functions.Function callback, com.inmobi.media.Fi target) {
        this.callback = callback;
        this.target = target;
    }

    @Override
    public final void run() {
        com.inmobi.media.Fi.a(this.callback, this.target);
    }
}
