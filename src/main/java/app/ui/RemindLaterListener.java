/*
 * Click listener for the "remind me later" button; it forwards the click and its dialog to
 * FacebookLikeDialog.onRemindLaterClicked.
 */
package app.ui;

import android.view.View;

public final class RemindLaterListener implements View.OnClickListener {
    public final FacebookLikeDialog dialog;

    public RemindLaterListener(FacebookLikeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        FacebookLikeDialog.onRemindLaterClicked(this.dialog, view);
    }
}
