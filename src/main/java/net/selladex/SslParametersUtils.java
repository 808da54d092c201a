/*
 * Sets the ALPN application protocol list on the given SSL parameters, passing the array straight
 * through.
 */
package net.selladex;

import javax.net.ssl.SSLParameters;

public abstract class SslParametersUtils {
    public static void setApplicationProtocols(SSLParameters parameters, String[] protocols) {
        parameters.setApplicationProtocols(protocols);
    }
}
