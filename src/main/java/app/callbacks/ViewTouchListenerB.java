/*
 * Touch listener bound to an r6 owner; every touch on the view goes to r6.d, and its boolean
 * result tells Android whether the event was consumed.
 */
package app.callbacks;

import android.view.MotionEvent;
import android.view.View;

public final class ViewTouchListenerB implements View.OnTouchListener {
    public final com.inmobi.media.r6 owner;

    public ViewTouchListenerB(com.inmobi.media.r6 owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return com.inmobi.media.r6.d(this.owner, view, event);
    }
}
