/*
 * Builds a prompt that asks the user to visit the app's Facebook page, with three buttons wired to
 * small listener classes. Each listener calls back into one of the static handlers here. Each
 * handler logs an analytics event, may write a flag to a private preferences file, and dismisses
 * the dialog. The like handler opens the Facebook app when it is installed and the web page
 * otherwise.
 */
package app.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.dalleren.guidatv.R;
import com.dalleren.guidatv.biz.AppInfo;
import com.dalleren.guidatv.biz.Analytics;

public class FacebookLikeDialog extends DialogFragment {

    public static FacebookLikeDialog newInstance() {
        return new FacebookLikeDialog();
    }

    @Override
    public Dialog onCreateDialog( Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Inflated with a null parent because the view is handed to the AlertDialog builder, which
        // attaches it.
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_facebook, null);


        TextView tvTitle = view.findViewById(R.id.tvDialogFacebookTitle);
        tvTitle.setText(getString(R.string.facebook_dialog_title));

        TextView tvMessage = view.findViewById(R.id.tvDialogFacebookMessage);
        tvMessage.setText(getString(R.string.facebook_dialog_message));

        // Private file that holds the "voted" and "dontshowagain" flags written by the
        // button handlers.
        final SharedPreferences preferences =
                getActivity().getSharedPreferences("com.dalleren.guidatv.facebooklike", Context.MODE_PRIVATE);

        Button btnLike = view.findViewById(R.id.btnDialogFacebookLike);
        // The label joins a localized prefix and the app name from AppInfo with a single space.
        btnLike.setText(getString(R.string.facebook_go) + " " + AppInfo.getAppName());
        btnLike.setOnClickListener(new LikeClickListener(this, preferences));

        View btnLater = view.findViewById(R.id.btnDialogFacebookLater);
        btnLater.setOnClickListener(new RemindLaterListener(this));

        View btnDontShow = view.findViewById(R.id.btnDialogFacebookDontShow);
        btnDontShow.setOnClickListener(new DontShowAgainListener(this, preferences));

        AlertDialog dialog = builder.setView(view).create();
        // Back presses and outside touches do nothing, so the dialog closes only through one of
        // its three buttons.
        dialog.setCancelable(false);

        Analytics.logActionContent("facebook_visualizzato", "Dialog facebook: visualizzato");

        // Create the AlertDialog object and return it
        return dialog;
    }

    private static Intent buildFacebookIntent(Context context) {
        try {
            // getPackageInfo throws when the Facebook app is not installed; that exception, like
            // any other raised here, selects the web address in the catch block.
            context.getPackageManager().getPackageInfo("com.facebook.katana", 0); // throws Exception if not installed
            return new Intent(Intent.ACTION_VIEW,
                    Uri.parse("fb://page/1000000000000001"));
        } catch (Exception e) {
            return new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.facebook.com/examplepage"));
        }
    }

    public static void onLikeClicked(final FacebookLikeDialog dialog, final SharedPreferences preferences, View view) {
        Analytics.logActionContent("facebook_liked", "Dialog facebook: liked");

        Intent intent = buildFacebookIntent(dialog.getActivity());
        // The target activity is started in a new task rather than on top of this app's task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            dialog.getActivity().startActivity(intent);
        } catch (Exception e) {
            // no activity to handle the intent: ignored
        }

        // The voted flag is written even when no activity could open the link, since that
        // exception is swallowed above.
        preferences.edit().putBoolean("voted", true).apply();
        dialog.dismiss();
    }

    public static void onRemindLaterClicked(final FacebookLikeDialog dialog, View view) {
        Analytics.logActionContent("facebook_ricordamelo_piu_tardi", "Dialog facebook: ricordamelo più tardi");
        // Writes no preference, so nothing records that the prompt was put off.
        dialog.dismiss();
    }

    public static void onDontShowAgainClicked(final FacebookLikeDialog dialog, final SharedPreferences preferences, View view) {
        Analytics.logActionContent("facebook_non_chiedermelo_piu", "Dialog facebook: non chiedermelo più");
        // apply writes the flag asynchronously, and the dialog is dismissed without waiting for
        // the write.
        preferences.edit().putBoolean("dontshowagain", true).apply();
        dialog.dismiss();
    }
}
