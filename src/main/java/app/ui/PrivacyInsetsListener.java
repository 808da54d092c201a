package app.ui;

import insets.InsetsListener;
import insets.ViewInsets;

import android.view.View;

import com.dalleren.guidatv.PrivacyActivity;

public final class PrivacyInsetsListener implements InsetsListener {
    @Override
    public final ViewInsets onApplyInsets(View v, ViewInsets insets) {
        return PrivacyActivity.applyWindowInsets(v, insets);
    }
}
