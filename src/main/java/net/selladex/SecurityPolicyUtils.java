/*
 * Asks the given platform network security policy whether cleartext traffic to a hostname is
 * allowed.
 */
package net.selladex;

import android.security.NetworkSecurityPolicy;

public abstract class SecurityPolicyUtils {
    public static boolean isCleartextPermitted(NetworkSecurityPolicy policy, String hostname) {
        return policy.isCleartextTrafficPermitted(hostname);
    }
}
