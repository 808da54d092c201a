package app.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.dalleren.guidatv.R;
import com.dalleren.guidatv.biz.InfoHelper;

public class InfoDialogFragment extends DialogFragment {

    public InfoDialogFragment() {
    }

    /**
     * The flag is stored in a Bundle under "show_auto". handleDismiss reads the same key, so the
     * two key strings must always match.
     */
    public static InfoDialogFragment newInstance(boolean showAuto) {
        InfoDialogFragment fragment = new InfoDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean("show_auto", showAuto); // Passa il parametro importante
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Infliamo il layout personalizzato che abbiamo creato
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_info_dialog, null);

        // Impostiamo il titolo con la versione
        String versionName = InfoHelper.getVersionName(getActivity());
        TextView titleView = view.findViewById(R.id.text_view_title);
        titleView.setText(getString(R.string.info_title, versionName));

        // Costruiamo dinamicamente la lista di novità
        LinearLayout containerLayout = view.findViewById(R.id.container_layout);
        // Only these three string resources are listed. An empty one is skipped, so the dialog may
        // show fewer than three bullets.
        int[] news_ids = { R.string.info_news_1, R.string.info_news_2, R.string.info_news_3 };

        for (int news_id : news_ids) {
            String newsText = getString(news_id);
            if (newsText != null && !newsText.isEmpty()) {
                TextView newsItemTextView = new TextView(getActivity());
                newsItemTextView.setText("•  " + newsText); // Aggiungiamo il bullet point
                newsItemTextView.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                // The text size is in sp. The padding is in dp and is scaled by density: at
                // density 2.0, 8 dp on top becomes 16 px and 4 dp at the bottom becomes 8 px.
                newsItemTextView.setTextSize(15);
                newsItemTextView.setPadding(0, (int) (8 * getResources().getDisplayMetrics().density), 0, (int) (4 * getResources().getDisplayMetrics().density));
                containerLayout.addView(newsItemTextView);
            }
        }

        // Creiamo il dialog impostando la nostra vista personalizzata
        Dialog dialog = builder.setView(view).create();

        // --- LA CONDIZIONE CHIAVE ---
        setCancelable(false); // L'utente non può annullare premendo "indietro" o toccando fuori
        // Both calls are needed. The first, the fragment's own flag that it hands on to the
        // dialog, blocks the back key and the second blocks taps outside, so the user can close
        // the dialog only with OK.
        dialog.setCanceledOnTouchOutside(false);

        // Assegniamo l'azione al pulsante di conferma
        View okButton = view.findViewById(R.id.button_ok);
        okButton.setOnClickListener(new DismissClickListener(this));

        return dialog;
    }

    /**
     * The info is marked as shown only when the dialog was opened with show_auto true. Missing
     * arguments count as false. The dialog is dismissed in every case.
     */
    public static void handleDismiss(InfoDialogFragment dialog, View view) {
        if (dialog.getArguments() != null && dialog.getArguments().getBoolean("show_auto", false)) {
            InfoHelper.markShown(dialog.getActivity());
        }
        dialog.dismissAllowingStateLoss();
    }
}
