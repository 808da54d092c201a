/*
 * Casts each successful task result to AppUpdateInfo and forwards it, with the activity held since
 * construction, to MainActivity.onAppUpdateSuccess; any other result type throws
 * ClassCastException.
 */
package app.ui;

import com.dalleren.guidatv.MainActivity;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;

public final class AppUpdateSuccessListener implements OnSuccessListener {
    public final MainActivity activity;

    public AppUpdateSuccessListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object appUpdateInfo) {
        MainActivity.onAppUpdateSuccess(activity, (AppUpdateInfo)appUpdateInfo);
    }
}
