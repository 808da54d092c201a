/*
 * Supplier bound to a t2_2 owner; every invoke returns t2_2.e applied to that owner.
 */
package app.callbacks;

public final class T2Supplier implements functions.Supplier {
    public final com.inmobi.media.t2_2 owner;

    public T2Supplier(com.inmobi.media.t2_2 owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        return com.inmobi.media.t2_2.e(this.owner);
    }
}
