/*
 * Runnable that passes the A2_2 host and int index captured at construction to A2_2.a when run.
 */
package app.callbacks;

public final class HostIndexedTask implements Runnable {
    public final com.inmobi.media.A2_2 host;
    public final int index;
    public HostIndexedTask(com.inmobi.media.A2_2 host, int index) { this.host = host; this.index = index; }
    @Override public void run() { com.inmobi.media.A2_2.a(host, index); }
}
