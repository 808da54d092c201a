/*
 * Returns the UUID string that StorageVolume.getUuid reports for the volume.
 */
package app.callbacks;

import android.os.storage.StorageVolume;

public abstract class StorageVolumeUuid {
    public static String volumeUuid(StorageVolume volume) {
        return volume.getUuid();
    }
}
