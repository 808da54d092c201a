/*
 * Static helper that form-encodes a string with URLEncoder and the given charset, so spaces become
 * '+'.
 */
package app.callbacks;

import java.net.URLEncoder;
import java.nio.charset.Charset;

public abstract class UrlEncoding {
    public static String urlEncode(String value, Charset charset) { return URLEncoder.encode(value, charset); }
}
