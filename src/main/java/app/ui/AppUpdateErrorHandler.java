/*
 * Stateless failure listener that hands each task exception to the static
 * MainActivity.onAppUpdateError.
 */
package app.ui;

import com.dalleren.guidatv.MainActivity;
import com.google.android.gms.tasks.OnFailureListener;

public final class AppUpdateErrorHandler implements OnFailureListener {
    @Override
    public final void onFailure(Exception exception) {
        MainActivity.onAppUpdateError(exception);
    }
}
