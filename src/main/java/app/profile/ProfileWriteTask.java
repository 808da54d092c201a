/*
 * Runnable that holds a Context and, when run, hands it to the static
 * ProfileInstallerInitializer.c.
 */
package app.profile;

import android.content.Context;

import androidx.profileinstaller.ProfileInstallerInitializer;

public final class ProfileWriteTask implements Runnable {
    public final Context context;

    public ProfileWriteTask(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        ProfileInstallerInitializer.c(context);
    }
}
