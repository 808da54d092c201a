/*
 * Keeps a String fixed at construction and returns Ej.m of it on every call.
 */
package app.callbacks;

import com.inmobi.media.Ej;

import functions.Supplier;

public final class EjNameLookup implements Supplier {
    public final String name;

    public EjNameLookup(String name) {
        this.name = name;
    }

    @Override
    public final Object invoke() {
        return Ej.m(this.name);
    }
}
