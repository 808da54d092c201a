/*
 * Registers the listener on the observer; pair it with ViewTreeObserverRemover using the same
 * listener instance to undo it.
 */
package app.callbacks;

import android.view.ViewTreeObserver;

public abstract class ViewTreeObserverAdder {
    public static void addVisibilityListener(ViewTreeObserver observer, ViewTreeObserver.OnWindowVisibilityChangeListener listener) {
        observer.addOnWindowVisibilityChangeListener(listener);
    }
}
