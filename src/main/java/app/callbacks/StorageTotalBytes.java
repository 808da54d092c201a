/*
 * Returns StorageStatsManager.getTotalBytes for the given volume UUID; an IOException propagates
 * to the caller.
 */
package app.callbacks;

import android.app.usage.StorageStatsManager;

import java.io.IOException;
import java.util.UUID;

public abstract class StorageTotalBytes {
    public static long totalBytes(StorageStatsManager manager, UUID uuid) throws IOException {
        return manager.getTotalBytes(uuid);
    }
}
