/*
 * Forwards navigation item selections to MainActivity.onNavigationItemSelected with the captured
 * activity. It returns that boolean unchanged, which tells NavigationView whether to show the item
 * as selected.
 */
package app.ui;

import android.view.MenuItem;

import com.dalleren.guidatv.MainActivity;
import com.google.android.material.navigation.NavigationView;

public final class NavigationSelectionListener implements NavigationView.OnNavigationItemSelectedListener {
    public final MainActivity activity;

    public NavigationSelectionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        return MainActivity.onNavigationItemSelected(activity, menuItem);
    }
}
