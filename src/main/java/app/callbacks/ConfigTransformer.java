/*
 * Casts its argument to B6 and returns n1_2.a for the captured n1_2 and that value; other types
 * fail the cast.
 */
package app.callbacks;

import com.inmobi.media.B6;
import com.inmobi.media.n1_2;

import functions.Function;

public final class ConfigTransformer implements Function {
    public final n1_2 owner;

    public ConfigTransformer(n1_2 owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object value) {
        return n1_2.a(this.owner, (B6) value);
    }
}
