/*
 * One day's page of evening programs, shown in a ListView. onCreateView reads the type, date,
 * channel group and date title from the arguments. It then builds a ProgrammiRestBiz from four
 * channel-hiding preferences, registers this fragment as its listener and starts a load whose slot
 * number depends on the type. onLoaded shows the error area with a retry button, or fills the list
 * from a static lookup by channel group; tapping a row opens the detail screen at that position.
 * The load is cancelled in onDestroyView.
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
import android.widget.ListView;
import android.widget.TextView;

import com.dalleren.guidatv.R;
import com.dalleren.guidatv.biz.ProgrammiRestBiz;
import com.dalleren.guidatv.entities.ListaProgrammiTV;
import com.dalleren.guidatv.ui.programmadettaglio.ProgrammaDettaglioActivity2;

// **********************************************************************************************

public class DayProgramListFragment extends Fragment implements ProgrammiRestBiz.Listener {

    private ProgrammiRestBiz model;
    LayoutInflater inflater;
    ViewGroup container;

    private ListView listView;
    private TextView emptyView;
    private Button retryButton;

    /**
     * Type "1" loads with slot 1 and type "2" with slot 5; any other value matches neither switch
     * case, so no load starts.
     */
    private String type;   // "1" = prima serata, "2" = seconda serata
    private String date;
    private String channelGroup;
    private String dateTitle;

    // ***************************************************************************************
    public DayProgramListFragment() {
    }

    // ***************************************************************************************
    // Called by the model
    @Override
    public void onLoaded() {
        // Re-enabled before any branch, so both the error and the success paths leave the retry
        // button usable.
        retryButton.setEnabled(true); // turned off by callback on user click

        // On error only visibility changes; the message view keeps whatever text the layout gives
        // it.
        if (model.getError() != null) {
            emptyView.setVisibility(View.VISIBLE);
            retryButton.setVisibility(View.VISIBLE);
            return;
        }

        emptyView.setVisibility(View.GONE);
        retryButton.setVisibility(View.GONE);

        Activity activity = getActivity();
        if (activity == null) return;

        // Static call keyed by channelGroup, not a read from the model instance; the click handler
        // captures this same list.
        final ListaProgrammiTV programs = ProgrammiRestBiz.getProgrammiByTab(channelGroup);
        listView.setAdapter(new ProgramListAdapter2(activity, programs));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> l, View view, int position, long rowId) {
                // The list position is used as the program index, together with the page's date
                // title and the captured list.
                ProgrammaDettaglioActivity2.Companion.start(getActivity(), position, dateTitle, programs);
            }
        });
    }

    // ***************************************************************************************
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.inflater = inflater;
        this.container = container;

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_programlist, container, false);

        // Get argument values
        Bundle args = getArguments();
        // getArguments is used without a null check; PrimeTimeDayPagerAdapter always sets all four
        // keys read here.
        type = args.getString("tipo");
        date = args.getString("data");
        channelGroup = args.getString("gruppoCanali");
        dateTitle = args.getString("dataTitolo");

        listView = (ListView) rootView.findViewById(R.id.programsListView);

        emptyView = (TextView) rootView.findViewById(R.id.messageText);
        emptyView.setVisibility(View.GONE);

        retryButton = (Button) rootView.findViewById(R.id.retryButton);
        retryButton.setVisibility(View.GONE);
        retryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Retry uses the same type-to-slot mapping as the first load in onCreateView.
                switch (type) {
                    case "1":
                        model.loadProgrammi(date, 1, channelGroup);
                        break;
                    case "2":
                        model.loadProgrammi(date, 5, channelGroup);
                        break;
                }
                retryButton.setEnabled(false); // turned on by callback
            }
        });

        // Filter by channel
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        boolean hideSky = sharedPrefs.getBoolean("pref_key_hide_sky", false);
        boolean hideMSP = sharedPrefs.getBoolean("pref_key_hide_mediasetpremium", false);
        boolean hidePF = sharedPrefs.getBoolean("pref_key_hide_primafila", false);
        boolean hideRSI = sharedPrefs.getBoolean("pref_key_hide_rsi", false);

        // The listener is registered before the first loadProgrammi call so the result reaches
        // onLoaded.
        model = new ProgrammiRestBiz(getActivity(), hideMSP, hideSky, hidePF, hideRSI);
        model.setListener(this);

        switch (type) {
            case "1":
                model.loadProgrammi(date, 1, channelGroup);
                break;
            case "2":
                model.loadProgrammi(date, 5, channelGroup);
                break;
        }

        return rootView;
    }

    // ***************************************************************************************
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the pending load when the view goes away, since onLoaded writes to views that
        // belong to that view.
        if (model != null) model.cancelLoading();
    }

}
