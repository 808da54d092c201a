/*
 * Each run calls the static, argument-free Y5.L().
 */
package app.callbacks;

import com.inmobi.media.Y5;

public final class Y5LTask implements Runnable {
    @Override
    public final void run() {
        Y5.L();
    }
}
