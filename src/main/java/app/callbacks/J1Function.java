/*
 * Casts the input to X_2 and returns j1_2.a for the stored n1_2 owner. The call goes to j1_2, not
 * to n1_2.
 */
package app.callbacks;

import com.inmobi.media.X_2;
import com.inmobi.media.j1_2;
import com.inmobi.media.n1_2;

public final class J1Function implements functions.Function {
    public final n1_2 owner;

    public J1Function(n1_2 owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke(Object input) {
        return j1_2.a(this.owner, (X_2) input);
    }
}
