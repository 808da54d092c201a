/*
 * Runnable bound to a kb owner; running it calls the owner-only kb.b overload.
 */
package app.callbacks;

public final class KbDismissRunnable implements Runnable {
    public final com.inmobi.media.kb owner;

    public KbDismissRunnable(com.inmobi.media.kb owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        com.inmobi.media.kb.b(this.owner);
    }
}
