/*
 * Window-insets listener that hands each view and its insets to SettingsActivity.applyInsetPadding
 * and returns that method's result as the insets to pass on.
 */
package app.ui;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.dalleren.guidatv.SettingsActivity;

public final class SettingsInsetsListener implements OnApplyWindowInsetsListener {
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        return SettingsActivity.applyInsetPadding(view, insets);
    }
}
