/*
 * Captures a View and an Nq when built, and on each call returns Oq.a for the pair, so the work
 * waits until invoke.
 */
package app.callbacks;

import android.view.View;

import com.inmobi.media.Nq;
import com.inmobi.media.Oq;

import functions.Supplier;

public final class ViewAttacher implements Supplier {
    public final View view;
    public final Nq helper;

    public ViewAttacher(View view, Nq helper) {
        this.view = view;
        this.helper = helper;
    }

    @Override
    public final Object invoke() {
        return Oq.a(this.view, this.helper);
    }
}
