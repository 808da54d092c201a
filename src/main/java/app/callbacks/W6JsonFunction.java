/*
 * Casts the input to JSONObject and returns the two-argument w6.a for the stored w6 owner.
 * W6Supplier calls the one-argument form instead.
 */
package app.callbacks;

import com.inmobi.media.w6;

import org.json.JSONObject;

public final class W6JsonFunction implements functions.Function {
    public final w6 owner;

    public W6JsonFunction(w6 owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke(Object input) {
        return w6.a(this.owner, (JSONObject) input);
    }
}
