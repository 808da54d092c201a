/*
 * Returns whatever the static If.e() gives, on each call.
 */
package app.callbacks;

import com.inmobi.media.If;

import functions.Supplier;

public final class IfProviderE implements Supplier {
    @Override
    public final Object invoke() {
        return If.e();
    }
}
