/*
 * Click listener that passes both the clicked view and the MainActivity captured at construction
 * to the static MainActivity.onMainViewClick.
 */
package app.ui;

import android.view.View;

import com.dalleren.guidatv.MainActivity;

public final class MainViewClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainViewClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity.onMainViewClick(activity, view);
    }
}
