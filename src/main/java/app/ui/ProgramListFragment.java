/*
 * Shows one channel's programme list for one day, with an error message and a reload button when
 * loading fails. onCreateView reads the channel, date and title from its arguments and starts a
 * ProgrammeGuideLoader. The loader calls onLoaded, which either shows the error views or binds the
 * cached programmes, scrolls to the current one and wires taps to the detail screen. onDestroyView
 * tells the loader the load is finished.
 */
package app.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dalleren.guidatv.R;
import com.dalleren.guidatv.biz.DateUtils;
import com.dalleren.guidatv.biz.ProgrammeGuideLoader;
import com.dalleren.guidatv.entities.ListaProgrammiTV;
import com.dalleren.guidatv.ui.programmadettaglio.ProgrammaDettaglioActivity2;

public class ProgramListFragment extends Fragment implements ProgrammeGuideLoader.LoadCallback {

    private ListView programList;
    private TextView emptyView;
    private Button reloadButton;
    private ProgrammeGuideLoader presenter;
    private int channelId;
    private String date;
    private String dateTitle;

    @Override
    public void onLoaded() {
        // Re-enabled here after a reload tap disabled it, whether the load succeeded or failed.
        reloadButton.setEnabled(true);
        if (presenter.getError() != null) {
            // Si è verificato un errore
            emptyView.setVisibility(View.VISIBLE);
            reloadButton.setVisibility(View.VISIBLE);
            return;
        }

        emptyView.setVisibility(View.GONE);
        reloadButton.setVisibility(View.GONE);

        // The callback carries no data, so the result is taken from ProgrammeGuideLoader's static
        // cache.
        final ListaProgrammiTV programmi = ProgrammeGuideLoader.getCachedProgrammes();
        programList.setAdapter(new ScheduleAdapter(getActivity(), programmi));
        int currentIndex = DateUtils.findCurrentIndex(programmi);
        // Scrolls the list so the row at the index returned by DateUtils.findCurrentIndex is shown
        // first.
        programList.setSelection(currentIndex);
        programList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView adapter, View view, int pos, long id) {
                // Passes the tapped position together with the whole list and the day title.
                ProgrammaDettaglioActivity2.Companion.start(getActivity(), pos, dateTitle, programmi);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_program_list, container, false);
        // Requires arguments with "canale", "data" and "dataTitolo", as DayPagerAdapter2.getItem puts
        // them.
        Bundle args = getArguments();

        programList = (ListView) rootView.findViewById(R.id.list);
        emptyView = (TextView) rootView.findViewById(R.id.serviceMessage);
        emptyView.setVisibility(View.GONE);
        reloadButton = (Button) rootView.findViewById(R.id.reload);
        reloadButton.setVisibility(View.GONE);
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A reload repeats the original request with the same channel and date. The button
                // stays disabled until onLoaded runs again.
                presenter.load(channelId, date);
                reloadButton.setEnabled(false);
            }
        });

        // These values are read before the first load starts, and the reload listener uses the
        // same fields later.
        channelId = args.getInt("canale");
        date = args.getString("data");
        dateTitle = args.getString("dataTitolo");

        // The loader must exist before load is called, because onLoaded reads its error through
        // this field.
        presenter = new ProgrammeGuideLoader(null);
        presenter.setLoadListener(this);
        presenter.load(channelId, date);
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != presenter) {
            // Lets the loader know this fragment's views are gone.
            presenter.onLoadFinished();
        }
    }
}
