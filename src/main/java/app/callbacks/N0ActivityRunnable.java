/*
 * Runnable capturing an N0_2 owner, an Activity, a long time, a boolean flag and an oj handler;
 * when run it passes all five, in that order, to N0_2.a.
 */
package app.callbacks;

import android.app.Activity;

import com.inmobi.media.oj;

public final class N0ActivityRunnable implements Runnable {
    public final com.inmobi.media.N0_2 owner;
    public final Activity activity;
    public final long time;
    public final boolean flag;
    public final oj handler;

    public N0ActivityRunnable(com.inmobi.media.N0_2 owner, Activity activity, long time, boolean flag, oj handler) {
        this.owner = owner;
        this.activity = activity;
        this.time = time;
        this.flag = flag;
        this.handler = handler;
    }

    @Override
    public final void run() {
        // The Activity type selects this N0_2.a overload; N0ViewRunnable reaches the View one with
        // the same other arguments.
        com.inmobi.media.N0_2.a(this.owner, this.activity, this.time, this.flag, this.handler);
    }
}
