package app.ui;

import com.dalleren.guidatv.MainActivity;
import com.google.android.gms.tasks.OnSuccessListener;

/** Passes a string task result to MainActivity. */
public final class MainStringSuccessListener implements OnSuccessListener {
    /** Main activity receiving the result. */
    public final MainActivity activity;

    /** Creates the listener for the given activity. */
    public MainStringSuccessListener(MainActivity activity) {
        this.activity = activity;
    }

    /** Forwards the string result to the activity. */
    @Override
    public final void onSuccess(Object result) {
        // The raw result is cast to String; a task that succeeds with another type throws
        // ClassCastException here.
        MainActivity.handleStringResult(activity, (String) result);
    }
}
