/*
 * Runnable that defers p2_2.a on the stored p2_2 owner and RelativeLayout until run() is called by
 * whatever it is posted to.
 */
package app.callbacks;

import android.widget.RelativeLayout;

import com.inmobi.media.p2_2;

public final class LayoutAttachRunnable implements Runnable {
    public final p2_2 owner;
    public final RelativeLayout layout;

    public LayoutAttachRunnable(p2_2 owner, RelativeLayout layout) {
        this.owner = owner;
        this.layout = layout;
    }

    @Override
    public void run() {
        p2_2.a(this.owner, this.layout);
    }
}
