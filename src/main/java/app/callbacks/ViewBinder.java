/*
 * Captures a View and a Gp when built, and on each call returns Hp.a for the pair, so the work
 * waits until invoke.
 */
package app.callbacks;

import android.view.View;

import com.inmobi.media.Gp;
import com.inmobi.media.Hp;

import functions.Supplier;

public final class ViewBinder implements Supplier {
    public final View view;
    public final Gp helper;

    public ViewBinder(View view, Gp helper) {
        this.view = view;
        this.helper = helper;
    }

    @Override
    public final Object invoke() {
        return Hp.a(this.view, this.helper);
    }
}
