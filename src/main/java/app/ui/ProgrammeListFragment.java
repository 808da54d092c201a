/*
 * Shows the programmes of one genre type, optionally narrowed to a channel group, with a retry
 * button and a banner ad. onCreate reads the two arguments. onCreateView builds the list, reads
 * the channel-hiding preferences, creates the ProgramListBiz presenter and starts loading. The
 * presenter calls back onProgramsLoaded, which shows an error, an empty message, or the adapter
 * scrolled to the current programme. The retry button reloads through the same presenter.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalleren.guidatv.R;
import com.dalleren.guidatv.biz.Analytics;
import com.dalleren.guidatv.biz.BannerAdController;
import com.dalleren.guidatv.biz.ProgramListBiz;
import com.dalleren.guidatv.entities.ListaProgrammiTV;
import com.dalleren.guidatv.entities.ProgrammaTV;
import com.dalleren.guidatv.ui.programmadettaglio.ProgrammaDettaglioActivity2;

/**
 * Lists the programmes of one type, optionally limited to a channel group.
 */
public class ProgrammeListFragment extends Fragment implements ProgramListBiz.ProgramsListener {

    BannerAdController adManager;
    private ProgramListBiz presenter;

    private RecyclerView recyclerView;
    private TextView messageView;
    private Button retryButton;

    private String genreType;
    private String channelGroup;
    private RecyclerView.LayoutManager layoutManager;


    public static ProgrammeListFragment newInstance(String parTipologia, String gruppoCanali) {

        ProgrammeListFragment fragment = new ProgrammeListFragment();
        Bundle args = new Bundle();
        // These keys must match the ones read back in onCreate.
        args.putString("parTipologia", parTipologia);
        args.putString("gruppoCanali", gruppoCanali);
        fragment.setArguments(args);

        return fragment;
    }



    private void showErrorMessage() {

        // getString throws IllegalStateException once the fragment is detached. The catch swallows
        // that for late callbacks.
        try {
            messageView.setText(getString(R.string.connection_error));
            messageView.setVisibility(View.VISIBLE);
            retryButton.setVisibility(View.VISIBLE);
            retryButton.setEnabled(true);

        }
        catch (Exception e) { return; }
    }


    /**
     * Unlike showErrorMessage this has no guard, so callers must make sure the fragment is
     * attached.
     */
    private void showMessage(String message) {

        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.VISIBLE);
        retryButton.setEnabled(true);
    }


    private void hideMessage() {

        messageView.setVisibility(View.GONE);
        retryButton.setVisibility(View.GONE);
    }



    // Called by presenter after data has been received
    @Override
    public void onProgramsLoaded() {

        // An error is checked before the result size, so it takes precedence.
        if (presenter.getError() != null) {
            showErrorMessage();
            return;
        }

        if (presenter.getPrograms().size() == 0) {
            // getString needs the activity, which a late callback may no longer have.
            if (getActivity() != null)
                showMessage(getString(R.string.programmi_tipologia_nonprogrammato));
            return;
        }

        hideMessage();

        // The adapter below needs an Activity context for its connectivity checks.
        if (getActivity() == null) {
            return;
        }


        // Filter list by channel group
        final ListaProgrammiTV filtered = ProgramListBiz.filterByGroup(channelGroup);


        // Set up program list
        ProgrammeListAdapter adapter = new ProgrammeListAdapter(getActivity(),
                filtered,
                new ProgrammeListAdapter.ProgrammeClickListener() {
                    @Override
                    public void onProgramClick(ProgrammaTV program, int position) {

                        // Launch activity with program details
                        ProgrammaDettaglioActivity2.Companion.start(getActivity(), position,"", filtered);
                    }
                });
        recyclerView.setAdapter(adapter);


        // Sets the current entry visible: its row is the one whose itemId is the program index,
        // since the adapter positions also count the date headers
        int index = ProgramListBiz.indexOfCurrent(filtered);
        // If no row matches, the programme index itself is used as the position.
        int position = index;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItemId(i) == index) {
                position = i;
                break;
            }
        }
        ((LinearLayoutManager)layoutManager).scrollToPositionWithOffset(position, 0);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Track menu item (top level screen) with Analytics
        switch (genreType) {

            case "f":

                Analytics.logMenu("film", "Film");
                break;

            case "c":

                Analytics.logMenu("cartoni_animati", "Cartoni Animati");
                break;


            case "s":

                Analytics.logMenu("sport", "Sport");
                break;
        }
    }


    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            genreType = getArguments().getString("parTipologia");
            channelGroup = getArguments().getString("gruppoCanali");
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_programmetipologia, container, false);

        recyclerView = rootView.findViewById(R.id.listViewProgrammi);
        messageView = rootView.findViewById(R.id.noProgramsTextView);
        retryButton = rootView.findViewById(R.id.ButtonRetry);


        // Set recycler view parameters
        recyclerView.setHasFixedSize(false);
        // The cast to LinearLayoutManager in onProgramsLoaded depends on this type.
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());


        // Retry button clicked
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Toast.makeText(getActivity(), getString(R.string.MainActivity_updating), Toast.LENGTH_SHORT).show();
                presenter.loadPrograms(genreType, channelGroup);
                // The button stays disabled until showErrorMessage or showMessage enables it
                // again.
                retryButton.setEnabled(false);
            }
        });


        hideMessage();


        // Load preferences
        SharedPreferences SP = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Four exclusion preferences are read once per view creation and handed to the presenter.
        boolean isSatexcluded = SP.getBoolean("pref_key_hide_sky", false);
        boolean ispremiumexcluded = SP.getBoolean("pref_key_hide_mediasetpremium", false);
        boolean isprimafilaexcluded = SP.getBoolean("pref_key_hide_primafila", false);
        boolean isRsiexcluded = SP.getBoolean("pref_key_hide_rsi", false);


        // Call network service and populate list
        presenter = new ProgramListBiz(getActivity(), ispremiumexcluded, isSatexcluded, isprimafilaexcluded, isRsiexcluded);
        // The listener is set before loading starts, so the callback has a target.
        presenter.setListener(this);
        presenter.loadPrograms(genreType, channelGroup);


        // Set up ads
        adManager = new BannerAdController();
        final LinearLayout adContainer = rootView.findViewById(R.id.AdContainer);
        adManager.loadBanner(getActivity(), adContainer, "programmitipologia");


        return rootView;
    }


    @Override
    public void onDestroy() {

        if (adManager != null) {
            adManager.destroy();
        }

        super.onDestroy();
    }


    @Override
    public void onPause() {

        if (adManager != null) {
            adManager.pause();
        }

        if (presenter != null) {
            // Loading indicators are hidden when the screen is left, even if a request is still
            // pending.
            presenter.hideLoading();
        }

        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();

        if (adManager != null) {
            adManager.resume();
        }
    }


}
