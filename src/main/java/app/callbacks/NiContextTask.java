/*
 * Captures a Context and a boolean when built, and each run passes both to ni.a, so the flag stays
 * fixed for the task's lifetime.
 */
package app.callbacks;

import android.content.Context;

import com.inmobi.media.ni;

public final class NiContextTask implements Runnable {
    public final Context context;
    public final boolean enabled;

    public NiContextTask(Context context, boolean enabled) {
        this.context = context;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        ni.a(this.context, this.enabled);
    }
}
