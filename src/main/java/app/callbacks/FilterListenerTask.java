/*
 * Runnable that, when run, passes the stored listener Function and Fi value to Bi.a; both
 * references are fixed at construction.
 */
package app.callbacks;

import com.inmobi.media.Bi;
import com.inmobi.media.Fi;

public final class FilterListenerTask implements Runnable {
    public final functions.Function listener;
    public final Fi filter;
    public FilterListenerTask(functions.Function listener, Fi filter) { this.listener = listener; this.filter = filter; }
    @Override public void run() { Bi.a(listener, filter); }
}
