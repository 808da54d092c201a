/*
 * One pager page listing programmes for a channel group: page index 0 loads through loadInonda and
 * 1 through loadAseguire, both with today's date and the current time. onCreateView reads the page
 * index and group from the arguments, builds a ProgrammaListRestBiz with the four hide
 * preferences, registers this fragment as its callback and starts the load. onListaLoaded then
 * either shows the empty view and refresh button on error or fills the list from
 * ProgrammaListRestBiz.filtraProgrammi. The first visible row is kept in RequestManager's static
 * list position and restored in setUserVisibleHint, so one position is shared by every page that
 * reads it.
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
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dalleren.guidatv.AppController;
import com.dalleren.guidatv.R;
import com.dalleren.guidatv.biz.ProgrammaListRestBiz;
import com.dalleren.guidatv.entities.ListaProgrammiTV;
import com.dalleren.guidatv.ui.programmadettaglio.ProgrammaDettaglioActivity2;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ProgramListFragment2 extends Fragment implements ProgrammaListRestBiz.ListaCallback {
    /**
     * 0 or 1 as set by the pager adapter; any other value makes both load switches do nothing.
     */
    private int	pageIndex;
    private ProgrammaListRestBiz guideManager;
    LayoutInflater inflater;
    ViewGroup container;

    private ListView programListView;
    private TextView emptyView;
    private Button refreshButton;
    private String channelGroup;

    @Override
    public void onListaLoaded() {
        // Re-enabled first so both the error path and the success path undo the disabling done by
        // a refresh click.
        refreshButton.setEnabled(true);

        if (guideManager.getError() != null) {
            emptyView.setVisibility(View.VISIBLE);
            refreshButton.setVisibility(View.VISIBLE);
            return;
        } else {
            emptyView.setVisibility(View.GONE);
            refreshButton.setVisibility(View.GONE);
        }

        final Activity activity = getActivity();
        // A callback that arrives after the fragment has left its activity stops here, before any
        // adapter is built.
        if (activity == null) return;

        // The rows come from a static call filtered by channelGroup, not from a list held by
        // guideManager.
        final ListaProgrammiTV listaProgrammi = ProgrammaListRestBiz.filtraProgrammi(channelGroup);
        ProgramListAdapter2 adapter =
                new ProgramListAdapter2(activity, listaProgrammi);
        programListView.setAdapter(adapter);
        programListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int posizione, long id) {
                // The detail screen receives the clicked position together with the whole filtered
                // list.
                ProgrammaDettaglioActivity2.Companion.start(getActivity(), posizione, "titolo", listaProgrammi);
            }
        });

        programListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                RequestManager.getInstance(AppController.getContext());
                // Every scroll callback overwrites the stored position with the first visible row.
                RequestManager.setListPosition(firstVisibleItem);
            }
        });

    }

    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        this.container = container;

        final View view = inflater.inflate(R.layout.fragment2_page_layout, container, false);

        // recupero gli argomenti passati
        final Bundle arguments = getArguments();
        pageIndex = arguments.getInt("indicePagina");
        channelGroup = arguments.getString("gruppoCanali");

        programListView = view.findViewById(R.id.paged_program_list);

        emptyView = view.findViewById(R.id.empty);
        emptyView.setVisibility(View.GONE);

        refreshButton = view.findViewById(R.id.refresh);
        refreshButton.setVisibility(View.GONE);

        // The listener uses guideManager, which is assigned further down; a click can only arrive
        // after onCreateView has returned, by which time it is set.
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                String data = df.format(c.getTime());
                // Seconds are forced to zero in the device's default time zone, e.g. 14:37:52 is
                // sent as "14:37:00".
                SimpleDateFormat tf = new SimpleDateFormat("HH:mm:00");
                String ora = tf.format(c.getTime());

                switch (pageIndex) {
                    case 0:
                        guideManager.loadInonda(data, ora, channelGroup);
                        break;
                    case 1:
                        guideManager.loadAseguire(data, ora, channelGroup);
                        break;
                }
                refreshButton.setEnabled(false);
            }
        });

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        boolean hideSky = sharedPref.getBoolean("pref_key_hide_sky", false);
        boolean hideMSP = sharedPref.getBoolean("pref_key_hide_mediasetpremium", false);
        boolean hidePF = sharedPref.getBoolean("pref_key_hide_primafila", false);
        boolean hideRSI = sharedPref.getBoolean("pref_key_hide_rsi", false);

        // Each hide flag read above is false when its preference has never been written.
        guideManager = new ProgrammaListRestBiz(getActivity(), hideMSP, hideSky, hidePF, hideRSI);
        guideManager.setCallback(this);

        final Calendar c = Calendar.getInstance();
        final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        final String data = df.format(c.getTime());
        final SimpleDateFormat tf = new SimpleDateFormat("HH:mm:00");
        final String ora = tf.format(c.getTime());

        switch (pageIndex) {
            case 0 :
                guideManager.loadInonda(data, ora, channelGroup);
                break;
            case 1:
                guideManager.loadAseguire(data, ora, channelGroup);
                break;
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (guideManager != null)
            guideManager.refresh();
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);

        RequestManager.getInstance(AppController.getContext());
        int listPosition = RequestManager.getListPosition();

        // setUserVisibleHint can run before onCreateView has created the list, hence the null
        // check.
        if (programListView != null) {
            try {
                programListView.setSelection(listPosition);
            } catch (Exception ex) {
            }
        }
    }
}
