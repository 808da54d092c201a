/*
 * Runnable bound to a t2_2 owner; running it calls t2_2.c with that owner.
 */
package app.callbacks;

public final class T2Runnable implements Runnable {
    public final com.inmobi.media.t2_2 owner;

    public T2Runnable(com.inmobi.media.t2_2 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        com.inmobi.media.t2_2.c(this.owner);
    }
}
