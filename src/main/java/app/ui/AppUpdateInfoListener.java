/*
 * Success listener that casts the task result to AppUpdateInfo. It passes that result, with the
 * MainActivity captured at construction, to MainActivity.onAppUpdateInfo, and a result of another
 * type throws ClassCastException.
 */
package app.ui;

import com.dalleren.guidatv.MainActivity;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;

public final class AppUpdateInfoListener implements OnSuccessListener {
    public final MainActivity activity;

    public AppUpdateInfoListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object appUpdateInfo) {
        MainActivity.onAppUpdateInfo(activity, (AppUpdateInfo)appUpdateInfo);
    }
}
