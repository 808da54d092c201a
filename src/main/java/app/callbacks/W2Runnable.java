/*
 * Runnable that calls W2_2.a with the W2_2 instance given at construction.
 */
package app.callbacks;

import com.inmobi.media.W2_2;

public final class W2Runnable implements Runnable {
    public final W2_2 owner;

    public W2Runnable(W2_2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        W2_2.a(this.owner);
    }
}
