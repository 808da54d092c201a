/*
 * Runnable keeping a raw Map and an Android Context; when run it passes both, map first, to k6.a.
 */
package app.callbacks;

import android.content.Context;

import java.util.Map;

public final class MapContextRunnable implements Runnable {
    /**
     * Raw type, so no key or value types are checked here.
     */
    public final Map map;
    public final Context context;

    public MapContextRunnable(Map map, Context context) {
        this.map = map;
        this.context = context;
    }

    @Override
    public final void run() {
        com.inmobi.media.k6.a(this.map, this.context);
    }
}
