/*
 * Casts an object to StorageVolume; a non-null object of another type throws ClassCastException.
 */
package app.callbacks;

import android.os.storage.StorageVolume;

public abstract class StorageVolumeCast {
    public static StorageVolume cast(Object value) {
        return (StorageVolume) value;
    }
}
