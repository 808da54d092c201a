/*
 * Runnable that, when executed, calls MainActivity.runStartup on the activity captured at
 * construction.
 */
package app.ui;

import com.dalleren.guidatv.MainActivity;

public final class MainStartupTask implements Runnable {
    public final MainActivity activity;

    public MainStartupTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity.runStartup(activity);
    }
}
