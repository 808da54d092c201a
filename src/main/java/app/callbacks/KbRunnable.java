/*
 * Runnable bound to a kb owner; running it calls kb.c with that owner.
 */
package app.callbacks;

public final class KbRunnable implements Runnable {
    public final com.inmobi.media.kb owner;

    public KbRunnable(com.inmobi.media.kb owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        com.inmobi.media.kb.c(this.owner);
    }
}
