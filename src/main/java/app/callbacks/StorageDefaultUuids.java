/*
 * Returns the platform constant StorageManager.UUID_DEFAULT.
 */
package app.callbacks;

import android.os.storage.StorageManager;

import java.util.UUID;

public abstract class StorageDefaultUuids {
    public static UUID defaultUuid() {
        return StorageManager.UUID_DEFAULT;
    }
}
