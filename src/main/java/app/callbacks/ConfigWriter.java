/*
 * Holds an n1_2 and, each time it is invoked, returns the result of n1_2.e on it.
 */
package app.callbacks;

import com.inmobi.media.n1_2;

import functions.Supplier;

public final class ConfigWriter implements Supplier {
    public final n1_2 owner;

    public ConfigWriter(n1_2 owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        return n1_2.e(this.owner);
    }
}
