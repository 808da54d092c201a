/*
 * Runnable carrying an Android Context and an X1_2 handler; when run it calls X1_2.a with both, on
 * whatever thread executes it.
 */
package app.callbacks;

import android.content.Context;

public final class ContextHandlerRunnable implements Runnable {
    public final Context context;
    public final com.inmobi.media.X1_2 handler;

    public ContextHandlerRunnable(Context context, com.inmobi.media.X1_2 handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    public final void run() {
        com.inmobi.media.X1_2.a(this.context, this.handler);
    }
}
