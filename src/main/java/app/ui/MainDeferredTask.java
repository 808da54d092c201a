/*
 * Runnable that, when executed, calls MainActivity.runDeferred on the activity captured at
 * construction.
 */
package app.ui;

import com.dalleren.guidatv.MainActivity;

public final class MainDeferredTask implements Runnable {
    public final MainActivity activity;

    public MainDeferredTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity.runDeferred(activity);
    }
}
