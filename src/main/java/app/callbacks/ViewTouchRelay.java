/*
 * Touch listener forwarding each view and event to lj.a, whose result tells Android whether the
 * touch was consumed.
 */
package app.callbacks;

import android.view.MotionEvent;
import android.view.View;

import com.inmobi.media.lj;

public final class ViewTouchRelay implements View.OnTouchListener {
    public ViewTouchRelay() { }
    @Override public boolean onTouch(View v, MotionEvent event) { return lj.a(v, event); }
}
