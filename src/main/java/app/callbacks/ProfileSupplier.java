/*
 * Each invoke calls the static l5.b() and returns its result unchanged.
 */
package app.callbacks;

public final class ProfileSupplier implements functions.Supplier {
    @Override public Object invoke() { return com.inmobi.media.l5.b(); }
}
