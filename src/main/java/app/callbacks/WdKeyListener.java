/*
 * Key listener bound to a wd owner; each key event, with its view and key code, goes to wd.a,
 * whose boolean return tells Android whether it was consumed.
 */
package app.callbacks;

import android.view.KeyEvent;
import android.view.View;

public final class WdKeyListener implements View.OnKeyListener {
    public final com.inmobi.media.wd owner;

    public WdKeyListener(com.inmobi.media.wd owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        return com.inmobi.media.wd.a(this.owner, view, keyCode, event);
    }
}
