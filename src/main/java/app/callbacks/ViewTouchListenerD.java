/*
 * Touch listener bound to an r6 owner; every touch goes to the view-and-event overload of r6.a,
 * whose boolean result tells Android whether the event was consumed.
 */
package app.callbacks;

import android.view.MotionEvent;
import android.view.View;

public final class ViewTouchListenerD implements View.OnTouchListener {
    public final com.inmobi.media.r6 owner;

    public ViewTouchListenerD(com.inmobi.media.r6 owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return com.inmobi.media.r6.a(this.owner, view, event);
    }
}
