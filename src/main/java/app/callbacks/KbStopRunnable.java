/*
 * Runnable bound to a kb owner; running it calls the owner-only kb.a overload.
 */
package app.callbacks;

public final class KbStopRunnable implements Runnable {
    public final com.inmobi.media.kb owner;

    public KbStopRunnable(com.inmobi.media.kb owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        com.inmobi.media.kb.a(this.owner);
    }
}
