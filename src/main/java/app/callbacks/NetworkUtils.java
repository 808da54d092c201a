/*
 * Static helper returning TelephonyManager.getDataNetworkType(), which throws SecurityException
 * without the phone-state permission.
 */
package app.callbacks;

import android.telephony.TelephonyManager;

public abstract class NetworkUtils {
    public static int getNetworkType(TelephonyManager telephonyManager) { return telephonyManager.getDataNetworkType(); }
}
