/*
 * Touch listener bound to an r6 owner; every touch on the view goes to r6.b, and its boolean
 * result tells Android whether the event was consumed.
 */
package app.callbacks;

import android.view.MotionEvent;
import android.view.View;

public final class ViewTouchListenerC implements View.OnTouchListener {
    public final com.inmobi.media.r6 owner;

    public ViewTouchListenerC(com.inmobi.media.r6 owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return com.inmobi.media.r6.b(this.owner, view, event);
    }
}
