/*
 * Adapts a Choreographer frame callback into a static call on ProfileInstallerInitializer, passing
 * along the initializer and application context captured at construction with each frame's time in
 * nanoseconds.
 */
package app.profile;

import android.content.Context;
import android.view.Choreographer;

import androidx.profileinstaller.ProfileInstallerInitializer;

public final class ProfileFrameCallback implements Choreographer.FrameCallback {
    public final Context applicationContext;
    public final ProfileInstallerInitializer initializer;

    public ProfileFrameCallback(ProfileInstallerInitializer initializer, Context applicationContext) {
        this.initializer = initializer;
        this.applicationContext = applicationContext;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        ProfileInstallerInitializer.d(initializer, applicationContext, frameTimeNanos);
    }
}
