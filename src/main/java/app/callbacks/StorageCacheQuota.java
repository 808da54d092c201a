/*
 * Returns StorageManager.getCacheQuotaBytes for the given volume UUID and lets any IOException
 * from it reach the caller.
 */
package app.callbacks;

import android.os.storage.StorageManager;

import java.io.IOException;
import java.util.UUID;

public abstract class StorageCacheQuota {
    public static long cacheQuotaBytes(StorageManager manager, UUID uuid) throws IOException {
        return manager.getCacheQuotaBytes(uuid);
    }
}
