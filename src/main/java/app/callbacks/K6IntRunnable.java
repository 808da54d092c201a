/*
 * Runnable that stores a boxed Integer, passed on as is without unboxing, and a Context, then
 * calls k6.a with both.
 */
package app.callbacks;

import android.content.Context;

import com.inmobi.media.k6;

public final class K6IntRunnable implements Runnable {
    public final Integer value;
    public final Context context;

    public K6IntRunnable(Integer value, Context context) {
        this.value = value;
        this.context = context;
    }

    @Override
    public void run() {
        k6.a(this.value, this.context);
    }
}
