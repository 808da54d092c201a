/*
 * Returns the state string that StorageVolume.getState reports.
 */
package app.callbacks;

import android.os.storage.StorageVolume;

public abstract class StorageVolumeState {
    public static String volumeState(StorageVolume volume) {
        return volume.getState();
    }
}
