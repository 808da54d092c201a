/*
 * Runnable that holds an r6 instance and, when run, passes it to v9.a rather than calling a method
 * on r6.
 */
package app.callbacks;

import com.inmobi.media.r6;
import com.inmobi.media.v9;

public final class SessionCloseRunnable implements Runnable {
    public final r6 session;

    public SessionCloseRunnable(r6 session) {
        this.session = session;
    }

    @Override
    public void run() {
        v9.a(this.session);
    }
}
