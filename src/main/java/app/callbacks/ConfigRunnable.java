/*
 * Captures an n1_2 and an sm when built, and each later run passes those same two references to
 * n1_2.a.
 */
package app.callbacks;

import com.inmobi.media.n1_2;
import com.inmobi.media.sm;

public final class ConfigRunnable implements Runnable {
    public final n1_2 owner;
    public final sm request;

    public ConfigRunnable(n1_2 owner, sm request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public final void run() {
        n1_2.a(this.owner, this.request);
    }
}
