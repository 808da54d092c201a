/*
 * Runnable that stores a WindowInsets and a Context so that k6.b can run with them later, for
 * example once posted to a handler.
 */
package app.callbacks;

import android.content.Context;
import android.view.WindowInsets;

import com.inmobi.media.k6;

public final class K6InsetsRunnable implements Runnable {
    public final WindowInsets insets;
    public final Context context;

    public K6InsetsRunnable(WindowInsets insets, Context context) {
        this.insets = insets;
        this.context = context;
    }

    @Override
    public void run() {
        k6.b(this.insets, this.context);
    }
}
