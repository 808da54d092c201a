/*
 * Casts the input to JSONObject and returns Ej.a applied to it.
 */
package app.callbacks;

import com.inmobi.media.Ej;

import org.json.JSONObject;

public final class JsonObjectMapper implements functions.Function {
    @Override
    public Object invoke(Object input) {
        return Ej.a((JSONObject) input);
    }
}
