package app.ui;

import com.dalleren.guidatv.MainActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Completion listener that receives each finished Task, whether successful, failed or canceled,
 * and passes it with the captured MainActivity to MainActivity.onTaskComplete.
 */
public final class TaskCompleteListener implements OnCompleteListener {
    public final MainActivity activity;

    public TaskCompleteListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task task) {
        MainActivity.onTaskComplete(activity, task);
    }
}
