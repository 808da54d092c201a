/*
 * Asks the user to confirm leaving the app. Confirming finishes the hosting activity and then ends
 * the whole process with System.exit(0). There is no negative button, so dismissing the dialog
 * leaves the app running.
 */
package app.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.dalleren.guidatv.R;

public class ExitConfirmDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Build the dialog and set up the button click handler
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.confirm_exit).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                getActivity().finish();
                System.exit(0);
            }
        });
        return builder.create();
    }
}
