/*
 * Stateless listener that reports a canceled task by calling MainActivity.onUpdateCanceled.
 */
package app.ui;

import com.dalleren.guidatv.MainActivity;
import com.google.android.gms.tasks.OnCanceledListener;

public final class UpdateCanceledListener implements OnCanceledListener {
    @Override
    public final void onCanceled() {
        MainActivity.onUpdateCanceled();
    }
}
