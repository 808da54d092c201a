/*
 * Routes clicks to InfoDialogFragment.handleDismiss for its captured fragment. That method calls
 * InfoHelper.markShown only when show_auto was set, then dismisses.
 */
package app.ui;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final InfoDialogFragment dialog;

    public DismissClickListener(InfoDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        InfoDialogFragment.handleDismiss(dialog, view);
    }
}
