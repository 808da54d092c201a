/*
 * Casts an object to StorageStatsManager; a non-null object of another type throws
 * ClassCastException.
 */
package app.callbacks;

import android.app.usage.StorageStatsManager;

public abstract class StorageStatsCaster {
    public static StorageStatsManager cast(Object value) {
        return (StorageStatsManager) value;
    }
}
