/*
 * Runnable that passes the Aq held since construction to the static Aq.a when run.
 */
package app.callbacks;

import com.inmobi.media.Aq;

public final class ControllerCloseTask implements Runnable {
    public final Aq controller;
    public ControllerCloseTask(Aq controller) { this.controller = controller; }
    @Override public void run() { Aq.a(controller); }
}
