/*
 * Removes the given window-visibility listener from the observer, undoing a registration made
 * through ViewTreeObserverAdder.
 */
package app.callbacks;

import android.view.ViewTreeObserver;

public abstract class ViewTreeObserverRemover {
    public static void removeVisibilityListener(ViewTreeObserver observer, ViewTreeObserver.OnWindowVisibilityChangeListener listener) {
        observer.removeOnWindowVisibilityChangeListener(listener);
    }
}
