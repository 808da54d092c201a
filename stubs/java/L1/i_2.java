/** Stand-in for Play Billing's ProductDetailsResponseListener (onProductDetailsResponse) (not available here), under the callers' obfuscated name. */
package L1;

import com.android.billingclient.api.c_2;
import com.android.billingclient.api.g_2;

public interface i_2 {
    void a(c_2 billingResult, g_2 result);
}
