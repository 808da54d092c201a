/*
 * Runnable that stores an nl owner and a Bitmap and passes both to Wk.a when run; the call goes to
 * Wk, not to nl.
 */
package app.callbacks;

import android.graphics.Bitmap;

import com.inmobi.media.Wk;
import com.inmobi.media.nl;

public final class WkBitmapRunnable implements Runnable {
    public final nl owner;
    public final Bitmap bitmap;

    public WkBitmapRunnable(nl owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        Wk.a(this.owner, this.bitmap);
    }
}
