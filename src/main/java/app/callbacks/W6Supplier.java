/*
 * Supplier that calls the one-argument w6.a overload with the stored owner, unlike
 * W6JsonFunction's two-argument form.
 */
package app.callbacks;

import com.inmobi.media.w6;

public final class W6Supplier implements functions.Supplier {
    public final w6 owner;

    public W6Supplier(w6 owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return w6.a(this.owner);
    }
}
