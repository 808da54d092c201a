/*
 * Runnable that stores an Intent and a Context and passes both, Intent first, to Vl.a when run, so
 * the call can be posted for later.
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;

import com.inmobi.media.Vl;

public final class VlRunnable implements Runnable {
    public final Intent intent;
    public final Context context;

    public VlRunnable(Intent intent, Context context) {
        this.intent = intent;
        this.context = context;
    }

    @Override
    public void run() {
        Vl.a(this.intent, this.context);
    }
}
