/*
 * Stateless Runnable whose run method only calls the static qk.b().
 */
package app.callbacks;

import com.inmobi.media.qk;

public final class QkRunnable implements Runnable {
    @Override
    public void run() {
        qk.b();
    }
}
