/*
 * Each run calls the static, argument-free hj.c().
 */
package app.callbacks;

import com.inmobi.media.hj;

public final class HjCleaner implements Runnable {
    @Override
    public final void run() {
        hj.c();
    }
}
