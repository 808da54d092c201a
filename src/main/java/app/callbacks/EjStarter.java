/*
 * Each run calls Ej.a on the Ej captured at construction.
 */
package app.callbacks;

import com.inmobi.media.Ej;

public final class EjStarter implements Runnable {
    public final Ej target;

    public EjStarter(Ej target) {
        this.target = target;
    }

    @Override
    public final void run() {
        Ej.a(this.target);
    }
}
