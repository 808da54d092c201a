/*
 * Runnable that holds a Context and, when run, hands it to the static
 * ProfileInstallerInitializer.b.
 */
package app.profile;

import android.content.Context;

import androidx.profileinstaller.ProfileInstallerInitializer;

public final class ProfileLoadTask implements Runnable {
    public final Context context;

    public ProfileLoadTask(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        ProfileInstallerInitializer.b(context);
    }
}
