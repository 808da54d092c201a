/*
 * Stateless touch listener that hands the view and event to static wd.a and returns its result.
 */
package app.callbacks;

import android.view.MotionEvent;
import android.view.View;

public final class WdTouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return com.inmobi.media.wd.a(view, event);
    }
}
