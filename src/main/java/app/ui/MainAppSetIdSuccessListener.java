package app.ui;

import com.dalleren.guidatv.MainActivity;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.OnSuccessListener;

/** Passes the retrieved app set id info to MainActivity. */
public final class MainAppSetIdSuccessListener implements OnSuccessListener {
    /** Main activity receiving the result. */
    public final MainActivity activity;

    /** Creates the app-set listener for the given activity. */
    public MainAppSetIdSuccessListener(MainActivity activity) {
        this.activity = activity;
    }

    /** Forwards the app set id info to the activity. */
    @Override
    public final void onSuccess(Object result) {
        // The result is cast to AppSetIdInfo, so this listener must only be attached to an app set
        // id task; any other type throws ClassCastException.
        MainActivity.handleAppSetIdInfo(activity, (AppSetIdInfo) result);
    }
}
