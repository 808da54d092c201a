/*
 * Runnable that passes the t2_2 held since construction to t2_2.f when run.
 */
package app.callbacks;

public final class HostResumeTask implements Runnable {
    public final com.inmobi.media.t2_2 host;
    public HostResumeTask(com.inmobi.media.t2_2 host) { this.host = host; }
    @Override public void run() { com.inmobi.media.t2_2.f(host); }
}
