/*
 * Adapts a0_2.a to the functions.Function interface, passing the stored owner and the input cast
 * to X_2.
 */
package app.callbacks;

import com.inmobi.media.X_2;
import com.inmobi.media.a0_2;

public final class A0Function implements functions.Function {
    public final a0_2 owner;

    public A0Function(a0_2 owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke(Object input) {
        return a0_2.a(this.owner, (X_2) input);
    }
}
