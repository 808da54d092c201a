/*
 * Runnable that passes the e5 held since construction to the static e5.a when run.
 */
package app.callbacks;

public final class ControllerStartTask implements Runnable {
    public final com.inmobi.media.e5 target;
    public ControllerStartTask(com.inmobi.media.e5 target) { this.target = target; }
    @Override public void run() { com.inmobi.media.e5.a(target); }
}
