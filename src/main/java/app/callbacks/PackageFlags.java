/*
 * Wraps a long bit mask of package flags in PackageManager.PackageInfoFlags through its of
 * factory.
 */
package app.callbacks;

import android.content.pm.PackageManager;

public abstract class PackageFlags {
    public static PackageManager.PackageInfoFlags toPackageInfoFlags(long value) {
        return PackageManager.PackageInfoFlags.of(value);
    }
}
