/*
 * One day's page of evening programs, shown in a RecyclerView with a vertical linear layout.
 * onCreateView reads the type, date, channel group and date title from the arguments, sets up the
 * list, builds a ProgrammiRestBiz from four channel-hiding preferences and calls loadPrograms.
 * onLoaded then shows an error or an empty message with a retry button, or installs a new adapter
 * whose click handler opens the detail screen at that position. The same loadPrograms method
 * serves both the first load and retry, and the load is cancelled when the view is destroyed.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalleren.guidatv.R;
import com.dalleren.guidatv.biz.ProgrammiRestBiz;
import com.dalleren.guidatv.entities.ListaProgrammiTV;
import com.dalleren.guidatv.entities.ProgrammaTV;
import com.dalleren.guidatv.ui.programmadettaglio.ProgrammaDettaglioActivity2;

// **********************************************************************************************

public class DayProgramRecyclerFragment extends Fragment implements ProgrammiRestBiz.Listener {

    private ProgrammiRestBiz model;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private TextView emptyView;
    private Button retryButton;
    /**
     * Type "1" loads with slot 1 and type "2" with slot 5; any other value loads nothing.
     */
    private String type;   // "1" = prima serata, "2" = seconda serata
    private String date;
    private String channelGroup;
    private String dateTitle;

    // ***************************************************************************************
    public DayProgramRecyclerFragment() {
    }

    // ***************************************************************************************
    // Called by the model
    @Override
    public void onLoaded() {
        // Re-enabled first, so every outcome below leaves the retry button clickable.
        retryButton.setEnabled(true); // turned off by callback on user click

        // On error the message view keeps its existing text and only becomes visible.
        if (model.getError() != null) {
            emptyView.setVisibility(View.VISIBLE);
            retryButton.setVisibility(View.VISIBLE);
            return;
        }

        // Emptiness is judged from getVisibleProgrammi, while the rows shown come from
        // getProgrammiByTab(channelGroup) below; both are static reads on ProgrammiRestBiz.
        int count = ProgrammiRestBiz.getVisibleProgrammi().size();
        if (count == 0) {
            // getString needs the activity, which a late callback may no longer have.
            if (getActivity() != null) emptyView.setText(getString(R.string.no_program_found));
            emptyView.setVisibility(View.VISIBLE);
            retryButton.setVisibility(View.VISIBLE);
            return;
        }

        emptyView.setVisibility(View.GONE);
        retryButton.setVisibility(View.GONE);

        // Safety stop
        if (getActivity() == null) return;

        // Captured by the click handler, so the detail screen receives the same list the adapter
        // shows.
        final ListaProgrammiTV programs = ProgrammiRestBiz.getProgrammiByTab(channelGroup);
        ProgrammaAdapter adapter = new ProgrammaAdapter(getActivity(),
                programs, new ProgrammaAdapter.OnProgrammaClickListener() {
            @Override
            public void onItemClick(ProgrammaTV item, int position) {
                // The adapter's position is passed as the program index, together with this page's
                // date title.
                ProgrammaDettaglioActivity2.Companion.start(getActivity(), position, dateTitle, programs);
            }
        });

        // Each successful load replaces the adapter instead of updating the previous one.
        recyclerView.setAdapter(adapter);
    }

    // ***************************************************************************************
    private void loadPrograms() {
        // Maps the type argument to a slot number for the model: "1" to 1 and "2" to 5. Any other
        // type, including a missing one, makes no call, while a null type throws
        // NullPointerException in the switch.
        switch (type) {
            case "1":
                model.loadProgrammi(date, 1, channelGroup);
                break;
            case "2":
                model.loadProgrammi(date, 5, channelGroup);
                break;
        }
    }

    // ***************************************************************************************
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_programrecycler, container, false);

        // Get argument values
        Bundle args = getArguments();
        // Read without a null check on the arguments; DayPagerAdapter always sets these four keys.
        type = args.getString("tipo");
        date = args.getString("data");
        channelGroup = args.getString("gruppoCanali");
        dateTitle = args.getString("dataTitolo");

        recyclerView = (RecyclerView) rootView.findViewById(R.id.programsRecyclerView);
        emptyView = (TextView) rootView.findViewById(R.id.messageText);
        retryButton = (Button) rootView.findViewById(R.id.retryButton);

        // Use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        recyclerView.setHasFixedSize(false);

        // use a linear layout manager
        layoutManager = new LinearLayoutManager(getActivity());
        // A LinearLayoutManager with default settings lays out the rows as a vertical list.
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The message and retry button stay hidden until the first onLoaded call decides what to
        // show.
        emptyView.setVisibility(View.GONE);

        retryButton.setVisibility(View.GONE);
        retryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The toast gives feedback at once, since the button is disabled until the
                // callback arrives.
                Toast.makeText(getActivity(), getString(R.string.loading_data), Toast.LENGTH_SHORT).show();
                loadPrograms();
                retryButton.setEnabled(false); // turned on by callback
            }
        });

        // Prefs
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        boolean hideSky = sharedPrefs.getBoolean("pref_key_hide_sky", false);
        boolean hideMSP = sharedPrefs.getBoolean("pref_key_hide_mediasetpremium", false);
        boolean hidePF = sharedPrefs.getBoolean("pref_key_hide_primafila", false);
        boolean hideRSI = sharedPrefs.getBoolean("pref_key_hide_rsi", false);

        // Load data
        model = new ProgrammiRestBiz(getActivity(), hideMSP, hideSky, hidePF, hideRSI);
        model.setListener(this);
        // The listener is set before the first load, so onLoaded reaches this fragment.
        loadPrograms();

        return rootView;
    }

    // ***************************************************************************************
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    // ***************************************************************************************
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // ***************************************************************************************
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the pending load once the view is gone, because onLoaded updates views that belong
        // to it.
        if (model != null) model.cancelLoading();
    }

    // ***************************************************************************************
    @Override
    public void onPause() {
        super.onPause();
    }

    // ***************************************************************************************
    @Override
    public void onResume() {
        super.onResume();
    }

}
