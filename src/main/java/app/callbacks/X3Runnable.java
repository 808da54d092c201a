/*
 * Stateless runnable that calls X3_2.a each time it is run.
 */
package app.callbacks;

public final class X3Runnable implements Runnable {
    @Override
    public final void run() {
        com.inmobi.media.X3_2.a();
    }
}
