/*
 * Supplier binding an Oa owner and a name string; each invoke returns Oa.a called with both,
 * unlike OaSupplier's owner-only overload.
 */
package app.callbacks;

public final class OaNamedSupplier implements functions.Supplier {
    public final com.inmobi.media.Oa owner;
    public final String name;

    public OaNamedSupplier(com.inmobi.media.Oa owner, String name) {
        this.owner = owner;
        this.name = name;
    }

    @Override
    public final Object invoke() {
        return com.inmobi.media.Oa.a(this.owner, this.name);
    }
}
