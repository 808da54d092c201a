/*
 * Returns StorageManager.getUuidForPath for the given file and lets any IOException from that call
 * reach the caller.
 */
package app.callbacks;

import android.os.storage.StorageManager;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

public abstract class StorageUuidResolver {
    public static UUID uuidForPath(StorageManager manager, File file) throws IOException {
        return manager.getUuidForPath(file);
    }
}
