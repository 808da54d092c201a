/*
 * Runnable whose run passes the C0_2 given at construction to C0_2.a.
 */
package app.callbacks;

import com.inmobi.media.C0_2;

public final class CloseTask implements Runnable {
    public final C0_2 host;
    public CloseTask(C0_2 host) { this.host = host; }
    @Override public void run() { C0_2.a(host); }
}
