/*
 * Runnable that, when run, passes the stored listener Function and Ai value to Bi.a; both
 * references are fixed at construction.
 */
package app.callbacks;

import com.inmobi.media.Ai;
import com.inmobi.media.Bi;

public final class ListenerTask implements Runnable {
    public final functions.Function listener;
    public final Ai request;
    public ListenerTask(functions.Function listener, Ai request) { this.listener = listener; this.request = request; }
    @Override public void run() { Bi.a(listener, request); }
}
