/*
 * Key listener that forwards the stored Ej and lj plus the view, key code and event to lj.a; its
 * boolean result tells Android whether the key was consumed.
 */
package app.callbacks;

import android.view.KeyEvent;
import android.view.View;

import com.inmobi.media.Ej;
import com.inmobi.media.lj;

public final class ViewKeyRelay implements View.OnKeyListener {
    public final Ej holder;
    public final lj helper;
    public ViewKeyRelay(Ej holder, lj helper) { this.holder = holder; this.helper = helper; }
    @Override public boolean onKey(View v, int keyCode, KeyEvent event) { return lj.a(holder, helper, v, keyCode, event); }
}
