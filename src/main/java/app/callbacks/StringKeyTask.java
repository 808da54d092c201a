/*
 * Keeps a String key from construction, casts each argument to String, and returns hi.a of the key
 * and that value.
 */
package app.callbacks;

import com.inmobi.media.hi;

import functions.Function;

public final class StringKeyTask implements Function {
    public final String key;

    public StringKeyTask(String key) {
        this.key = key;
    }

    @Override
    public final Object invoke(Object value) {
        return hi.a(this.key, (String) value);
    }
}
