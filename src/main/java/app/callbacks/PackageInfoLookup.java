/*
 * Static helper that calls PackageManager.getPackageInfo with a PackageInfoFlags object;
 * NameNotFoundException is not caught and reaches the caller.
 */
package app.callbacks;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public abstract class PackageInfoLookup {
    public static PackageInfo getPackageInfo(PackageManager packageManager, String packageName, PackageManager.PackageInfoFlags flags) throws PackageManager.NameNotFoundException {
        return packageManager.getPackageInfo(packageName, flags);
    }
}
