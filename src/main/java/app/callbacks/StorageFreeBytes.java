/*
 * Returns StorageStatsManager.getFreeBytes for the given volume UUID; an IOException propagates to
 * the caller.
 */
package app.callbacks;

import android.app.usage.StorageStatsManager;

import java.io.IOException;
import java.util.UUID;

public abstract class StorageFreeBytes {
    public static long freeBytes(StorageStatsManager manager, UUID uuid) throws IOException {
        return manager.getFreeBytes(uuid);
    }
}
