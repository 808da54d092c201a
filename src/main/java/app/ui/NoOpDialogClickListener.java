/*
 * Dialog button listener whose click forwards to SettingsFragment.ignoreDialogClick, an empty
 * method, so it does nothing.
 */
package app.ui;

import android.content.DialogInterface;

public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        SettingsFragment.ignoreDialogClick(dialogInterface, which);
    }
}
