/*
 * Runnable capturing an N0_2 owner, a View, a long time, a boolean flag and an oj handler; when
 * run it passes all five, in that order, to N0_2.a.
 */
package app.callbacks;

import android.view.View;

import com.inmobi.media.oj;

public final class N0ViewRunnable implements Runnable {
    public final com.inmobi.media.N0_2 owner;
    public final View view;
    public final long time;
    public final boolean flag;
    public final oj handler;

    public N0ViewRunnable(com.inmobi.media.N0_2 owner, View view, long time, boolean flag, oj handler) {
        this.owner = owner;
        this.view = view;
        this.time = time;
        this.flag = flag;
        this.handler = handler;
    }

    @Override
    public final void run() {
        // The View type selects this N0_2.a overload rather than the Activity one.
        com.inmobi.media.N0_2.a(this.owner, this.view, this.time, this.flag, this.handler);
    }
}
