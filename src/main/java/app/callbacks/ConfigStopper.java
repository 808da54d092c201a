/*
 * Each run calls n1_2.c on the n1_2 captured at construction.
 */
package app.callbacks;

import com.inmobi.media.n1_2;

public final class ConfigStopper implements Runnable {
    public final n1_2 owner;

    public ConfigStopper(n1_2 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        n1_2.c(this.owner);
    }
}
