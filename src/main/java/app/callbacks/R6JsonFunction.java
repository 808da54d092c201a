/*
 * Function bound to an r6 owner; it casts each argument to JSONObject and returns r6.a of the
 * owner and that object.
 */
package app.callbacks;

import org.json.JSONObject;

public final class R6JsonFunction implements functions.Function {
    public final com.inmobi.media.r6 owner;

    public R6JsonFunction(com.inmobi.media.r6 owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object json) {
        return com.inmobi.media.r6.a(this.owner, (JSONObject) json);
    }
}
