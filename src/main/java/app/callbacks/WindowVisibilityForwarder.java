/*
 * Window-visibility listener that forwards each new visibility value, with the VisibilityReceiver
 * given at construction, to Sq.a; it acts only once registered on a ViewTreeObserver.
 */
package app.callbacks;

import android.view.ViewTreeObserver;

import com.inmobi.media.Sq;

import visibility.VisibilityReceiver;

public final class WindowVisibilityForwarder implements ViewTreeObserver.OnWindowVisibilityChangeListener {
    public final VisibilityReceiver owner;

    public WindowVisibilityForwarder(VisibilityReceiver owner) {
        this.owner = owner;
    }

    @Override
    public final void onWindowVisibilityChanged(int visibility) {
        Sq.a(this.owner, visibility);
    }
}
