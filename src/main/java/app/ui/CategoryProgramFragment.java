/*
 * Shows the programs of one category and channel group in a ListView, with an ad banner under it.
 * newInstance stores both values as arguments, and onCreate reads them back. onCreateView builds
 * the model from four channel-hiding preferences, registers this fragment as its listener and
 * starts the first load. onProgramsLoaded then shows an error or an empty message, or fills the
 * list and scrolls it to the current program. The retry button reloads through the same model and
 * stays disabled until the next callback re-enables it.
 */
package app.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalleren.guidatv.R;
import com.dalleren.guidatv.biz.Analytics;
import com.dalleren.guidatv.biz.BannerAdController;
import com.dalleren.guidatv.biz.ProgramListBiz;
import com.dalleren.guidatv.entities.ListaProgrammiTV;
import com.dalleren.guidatv.ui.programmadettaglio.ProgrammaDettaglioActivity2;

// **************************************************************************

/**
 * This fragment shows a list of programs for a specified category (and tab group)
 */
public class CategoryProgramFragment extends Fragment implements ProgramListBiz.ProgramsListener {

    /**
     * Created in onCreateView and null before then, which is why onPause checks it before calling
     * hideLoading.
     */
    private ProgramListBiz model;
    /**
     * Both strings are set only when the fragment has arguments; newInstance always supplies them
     * under the keys read in onCreate.
     */
    private String category;
    private String channelGroup;

    private ListView listView;

    private TextView emptyView;
    private Button retryButton;

    BannerAdController banner;

    // ***************************************************************************************
    public CategoryProgramFragment() {
    }

    // ***************************************************************************************
    public static CategoryProgramFragment newInstance(String parTipologia, String channelTag) {
        CategoryProgramFragment fragment = new CategoryProgramFragment();
        Bundle args = new Bundle();
        // These keys must match the ones onCreate reads, or category and channelGroup stay null.
        args.putString("parTipologia", parTipologia);
        args.putString("gruppoCanali", channelTag);
        fragment.setArguments(args);
        return fragment;
    }

    // ***************************************************************************************
    @Override
    public void onProgramsLoaded() {
        // Show error message if any
        if (model.getError() != null) {
            // The error check runs before the emptiness check, so a failed load shows the error
            // text even if old programs remain in the model.
            showError();
            return;
        }
        // Show message if no results
        if (model.getPrograms().size() == 0) {
            // An empty result shows the message with retry enabled rather than an empty list.
            // getString needs the activity, which a late callback may no longer have.
            if (getActivity() != null)
                showMessage(getString(R.string.no_program_found));
            return;
        }

        // Clears any message left by an earlier error or empty result before the list is filled.
        hideMessage();

        final Activity activity = getActivity();
            if (activity == null) return;
            // Static call keyed only by channelGroup; the list shown comes from here, while
            // model.getPrograms() above only decided whether anything was found.
            final ListaProgrammiTV programs = ProgramListBiz.filterByGroup(channelGroup);
            ProgramRowAdapter adapter = new ProgramRowAdapter(activity, programs);
            listView.setAdapter(adapter);
        // Scrolls so the row at the index returned for the current program is at the top instead
        // of the first row.
        int idx = ProgramListBiz.indexOfCurrent(programs);
        listView.setSelection(idx);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> l, final View view, final int position, final long rowId) {
                // Rows with id -1 do not open a program
                if (rowId != -1) {
                    // The row id is narrowed to int and passed with an empty date title and the
                    // same filtered list the adapter displays.
                    ProgrammaDettaglioActivity2.Companion.start(getActivity(), (int) rowId, "", programs);
                }
            }
        });
    }

    // ***************************************************************************************
    private void hideMessage() {
        // Only visibility changes here; the retry button's enabled state is left as it was.
        emptyView.setVisibility(View.GONE);
        retryButton.setVisibility(View.GONE);
    }

    // ***************************************************************************************
    private void showMessage(String message) {
        emptyView.setText(message);
        emptyView.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.VISIBLE);
        // Re-enables the button that the retry click disabled, so the user can try again.
        retryButton.setEnabled(true);
    }

    // ***************************************************************************************
    private void showError() {
        // getString throws IllegalStateException when the fragment is no longer attached; catching
        // it lets a late callback end without changing the views.
        try {
            // Fill view with error data
            emptyView.setText(getString(R.string.data_loading_error));
            emptyView.setVisibility(View.VISIBLE);
            retryButton.setVisibility(View.VISIBLE);
            retryButton.setEnabled(true); // turned off by callback
        } catch (Exception e) {
            // Do nothing
        }
    }

    // ***************************************************************************************
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Only codes "f", "s" and "c" log a menu event; any other code logs nothing. Switching on
        // a null String throws NullPointerException, so the category argument must be present.
        switch (category) {
            case "f":
                Analytics.logMenu("film", "Film");
                break;
            case "s":
                Analytics.logMenu("sport", "Sport");
                break;
            case "c":
                Analytics.logMenu("cartoni_animati", "Cartoni Animati");
                break;
        }
    }

    // ***************************************************************************************
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }


    // ***************************************************************************************
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            category = getArguments().getString("parTipologia");
            channelGroup = getArguments().getString("gruppoCanali");
        }
    }

    // ***************************************************************************************
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_programtipologia, container, false);

        // The views are looked up once per created view and kept in fields for the load callbacks
        // to use.
        listView = view.findViewById(R.id.programsListView);
        emptyView = view.findViewById(R.id.messageText);

        retryButton = view.findViewById(R.id.retryButton);
        retryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Toast.makeText(getActivity(), getString(R.string.loading_data), Toast.LENGTH_SHORT).show();
                // Retry reuses the same model, category and channel group as the first load; the
                // button is then disabled until onProgramsLoaded shows a message again.
                model.loadPrograms(category, channelGroup);
                retryButton.setEnabled(false); // turned on by callback
            }
        });

        // The message area starts hidden while the first load is in progress.
        hideMessage();

        // Filter by channel
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // All four preferences default to false and are read only when the view is created, so a
        // changed setting takes effect the next time the view is built.
        boolean hideSky = sharedPrefs.getBoolean("pref_key_hide_sky", false);
        boolean hideMSP = sharedPrefs.getBoolean("pref_key_hide_mediasetpremium", false);
        boolean hidePF = sharedPrefs.getBoolean("pref_key_hide_primafila", false);
        boolean hideRSI = sharedPrefs.getBoolean("pref_key_hide_rsi", false);

        // The listener is set before loadPrograms so that the completion callback reaches this
        // fragment.
        model = new ProgramListBiz(getActivity(), hideMSP, hideSky, hidePF, hideRSI);
        model.setListener(this);
        model.loadPrograms(category, channelGroup);

        banner = new BannerAdController();
        // The last argument is a fixed placement label for this screen, passed as is to the banner
        // controller.
        banner.loadBanner(getActivity(), (LinearLayout) view.findViewById(R.id.adView), "programmitipologia");

        return view;
    }

    // ***************************************************************************************
    @Override
    public void onDestroy() {
        // banner is created only in onCreateView, so the null checks cover lifecycle calls without
        // a view.
        if (banner != null) banner.destroy();
        super.onDestroy();
    }

    // ***************************************************************************************
    @Override
    public void onPause() {
        if (banner != null) banner.pause();
        // Calls hideLoading on the model when the fragment pauses, so its loading indicator does
        // not stay up while the screen is not in front.
        if (model != null) model.hideLoading();
        super.onPause();
    }

    // ***************************************************************************************
    @Override
    public void onResume() {
        super.onResume();
        if (banner != null) banner.resume();
    }

}
