/*
 * Runnable that passes the ub held since construction to ub.c when run.
 */
package app.callbacks;

import com.inmobi.media.ub;

public final class RenderTask implements Runnable {
    public final ub renderer;
    public RenderTask(ub renderer) { this.renderer = renderer; }
    @Override public void run() { ub.c(renderer); }
}
