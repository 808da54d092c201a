/*
 * Stateless insets listener that delegates to PrivacyActivity.applyWindowInsets and returns
 * whatever insets that method produces, so it alone decides what is consumed.
 */
package app.ui;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.dalleren.guidatv.PrivacyActivity;

public final class PrivacyInsetsListener implements OnApplyWindowInsetsListener {
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        return PrivacyActivity.applyWindowInsets(v, insets);
    }
}
