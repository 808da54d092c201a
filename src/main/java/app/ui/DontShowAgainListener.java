/*
 * Click listener for the "don't show again" button. It forwards each click, together with the
 * dialog and the preferences file the dialog was built with, to
 * FacebookLikeDialog.onDontShowAgainClicked.
 */
package app.ui;

import android.content.SharedPreferences;
import android.view.View;

public final class DontShowAgainListener implements View.OnClickListener {
    public final FacebookLikeDialog dialog;
    public final SharedPreferences preferences;

    public DontShowAgainListener(FacebookLikeDialog facebookLikeDialog, SharedPreferences sharedPreferences) {
        this.dialog = facebookLikeDialog;
        this.preferences = sharedPreferences;
    }

    @Override
    public final void onClick(View view) {
        FacebookLikeDialog.onDontShowAgainClicked(this.dialog, this.preferences, view);
    }
}
