/*
 * Returns the list from StorageManager.getStorageVolumes, typed as a raw List.
 */
package app.callbacks;

import android.os.storage.StorageManager;

import java.util.List;

public abstract class StorageVolumeLister {
    public static List listVolumes(StorageManager manager) {
        return manager.getStorageVolumes();
    }
}
