/*
 * Runnable storing an f3_2 item and an xd owner; when run it passes them, item first, to xd.a.
 */
package app.callbacks;

public final class XdRunnable implements Runnable {
    public final com.inmobi.media.f3_2 item;
    public final com.inmobi.media.xd owner;

    public XdRunnable(com.inmobi.media.f3_2 item, com.inmobi.media.xd owner) {
        this.item = item;
        this.owner = owner;
    }

    @Override
    public final void run() {
        com.inmobi.media.xd.a(this.item, this.owner);
    }
}
