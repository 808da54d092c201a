/*
 * Supplier bound to an Oa owner; each invoke returns the owner-only Oa.a overload's result.
 */
package app.callbacks;

public final class OaSupplier implements functions.Supplier {
    public final com.inmobi.media.Oa owner;

    public OaSupplier(com.inmobi.media.Oa owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        return com.inmobi.media.Oa.a(this.owner);
    }
}
