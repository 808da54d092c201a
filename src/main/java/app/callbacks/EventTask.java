/*
 * Runnable that, when run, passes the n1_2 chain and Ej event captured at construction to n1_2.a.
 */
package app.callbacks;

import com.inmobi.media.Ej;
import com.inmobi.media.n1_2;

public final class EventTask implements Runnable {
    public final n1_2 chain;
    public final Ej event;
    public EventTask(n1_2 chain, Ej event) { this.chain = chain; this.event = event; }
    @Override public void run() { n1_2.a(chain, event); }
}
