/*
 * Returns the application protocol negotiated on the given SSL socket.
 */
package net.selladex;

import javax.net.ssl.SSLSocket;

public abstract class SslSocketUtils {
    public static String getApplicationProtocol(SSLSocket socket) {
        return socket.getApplicationProtocol();
    }
}
