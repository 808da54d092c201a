/*
 * Holds an n1_2 and, each time it is invoked, returns the result of n1_2.a on it.
 */
package app.callbacks;

import com.inmobi.media.n1_2;

import functions.Supplier;

public final class ConfigLoader implements Supplier {
    public final n1_2 owner;

    public ConfigLoader(n1_2 owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        return n1_2.a(this.owner);
    }
}
