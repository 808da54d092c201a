/*
 * Returns the UUID object that StorageVolume.getStorageUuid reports for the volume.
 */
package app.callbacks;

import android.os.storage.StorageVolume;

import java.util.UUID;

public abstract class StorageVolumeUuids {
    public static UUID storageUuid(StorageVolume volume) {
        return volume.getStorageUuid();
    }
}
