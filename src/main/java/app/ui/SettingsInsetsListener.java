package app.ui;

import I.F0_2;
import I.G_2;

import android.view.View;

import com.dalleren.guidatv.SettingsActivity;

/**
 * Returns the result of SettingsActivity.applyInsetPadding unchanged.
 */
public final class SettingsInsetsListener implements G_2 {
    @java.lang.Override
    public final F0_2 a(View view, F0_2 insets) {
        return SettingsActivity.applyInsetPadding(view, insets);
    }
}
