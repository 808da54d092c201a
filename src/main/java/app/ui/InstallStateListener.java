/*
 * Forwards every install state update, together with the MainActivity captured at construction, to
 * the static MainActivity.onInstallState; it keeps no other state.
 */
package app.ui;

import com.dalleren.guidatv.MainActivity;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;

public final class InstallStateListener implements InstallStateUpdatedListener {
    public final MainActivity activity;

    public InstallStateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStateUpdate(InstallState installState) {
        MainActivity.onInstallState(activity, installState);
    }
}
