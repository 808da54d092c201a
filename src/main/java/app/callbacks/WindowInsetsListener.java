/*
 * Insets listener that hands each view and its WindowInsets, plus the Hq fixed at construction, to
 * Hq.a and returns whatever insets Hq.a returns.
 */
package app.callbacks;

import android.view.View;
import android.view.WindowInsets;

import com.inmobi.media.Hq;

public final class WindowInsetsListener implements View.OnApplyWindowInsetsListener {
    public final Hq owner;

    public WindowInsetsListener(Hq owner) {
        this.owner = owner;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        return Hq.a(this.owner, view, insets);
    }
}
