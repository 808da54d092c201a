/*
 * Runnable that, when run, passes the Am task and byte flag given at construction to Am.a.
 */
package app.callbacks;

import com.inmobi.media.Am;

public final class ByteFlagTask implements Runnable {
    public final Am task;
    public final byte flag;
    public ByteFlagTask(Am task, byte flag) { this.task = task; this.flag = flag; }
    @Override public void run() { Am.a(task, flag); }
}
