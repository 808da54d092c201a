/*
 * One pager page showing programmes for a channel group in a RecyclerView, loaded through
 * ProgrammaListRestBiz with today's date and time in Rome time. onCreateView reads the page index
 * and group from its arguments, sets up the list and scroll tracking, builds the loader with the
 * four hide preferences, registers this fragment as its callback and calls reloadPrograms.
 * onListaLoaded answers with an error view, an empty-list message or a ProgrammaAdapter over
 * ProgrammaListRestBiz.filtraProgrammi. The refresh button stays disabled until the next
 * onListaLoaded, and the scroll position is shared with other pages through RequestManager's
 * static position.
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

import com.dalleren.guidatv.AppController;
import com.dalleren.guidatv.R;
import com.dalleren.guidatv.biz.ProgrammaListRestBiz;
import com.dalleren.guidatv.entities.ListaProgrammiTV;
import com.dalleren.guidatv.entities.ProgrammaTV;
import com.dalleren.guidatv.ui.programmadettaglio.ProgrammaDettaglioActivity2;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class ProgramRecyclerFragment extends Fragment implements ProgrammaListRestBiz.ListaCallback {
	private ProgrammaListRestBiz guideManager;

	private RecyclerView recyclerView;
	private TextView emptyView;
	private Button refreshButton;
	/**
	 * Kept as a field so the scroll listener and setUserVisibleHint can cast it back to
	 * LinearLayoutManager.
	 */
	private RecyclerView.LayoutManager layoutManager;

	private int pageIndex;
	private String channelGroup;

	/**
	 * Sends today as yyyy-MM-dd and the time with seconds set to 00, both in Rome time, the zone the
	 * guide's times are read in (GuideDateFormatter). Any pageIndex other than 0 or 1 loads nothing.
	 */
	private void reloadPrograms() {
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		sdf.setTimeZone(TimeZone.getTimeZone("Europe/Rome"));
		String data = sdf.format(cal.getTime());

		// Example: 23:30 UTC in winter is 00:30 in Rome, so data already names the next day and
		// ora is "00:30:00".
		SimpleDateFormat stf = new SimpleDateFormat("HH:mm:00");
		stf.setTimeZone(TimeZone.getTimeZone("Europe/Rome"));
		String ora = stf.format(cal.getTime());

		switch (pageIndex) {
			case 0 :
				guideManager.loadInonda(data, ora, channelGroup);
				break;
			case 1:
				guideManager.loadAseguire(data, ora, channelGroup);
				break;
		}
	}

	@Override
	public void onListaLoaded() {
		refreshButton.setEnabled(true);

		if (guideManager.getError() != null) {
			emptyView.setVisibility(View.VISIBLE);
			refreshButton.setVisibility(View.VISIBLE);
			return;
		}

		// The emptiness test uses the whole loaded list; a list that becomes empty only after
		// filtraProgrammi still reaches the adapter below.
		if (ProgrammaListRestBiz.getListaProgrammi().size() == 0) {
			// getString needs the activity, which a late callback may no longer have.
			if (getActivity() != null) emptyView.setText(getString(R.string.lista_vuota));
			emptyView.setVisibility(View.VISIBLE);
			refreshButton.setVisibility(View.VISIBLE);
			return;
		}

		emptyView.setVisibility(View.GONE);
		refreshButton.setVisibility(View.GONE);

		if (getActivity() == null) return;

		final ListaProgrammiTV listaProgrammi = ProgrammaListRestBiz.filtraProgrammi(channelGroup);

		// Tapping a row opens the detail screen with the tapped position and the same filtered
		// list the adapter shows.
		ProgrammaAdapter adapter = new ProgrammaAdapter(getActivity(), listaProgrammi, new ProgrammaAdapter.OnProgrammaClickListener() {
			@Override
			public void onItemClick(ProgrammaTV p, int posizione) {
				ProgrammaDettaglioActivity2.Companion.start(getActivity(), posizione, "", listaProgrammi);
			}
		});

		recyclerView.setAdapter(adapter);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_page_layout, container, false);

		// recupero gli argomenti passati
		Bundle arguments = getArguments();
		pageIndex = arguments.getInt("indicePagina");
		channelGroup = arguments.getString("gruppoCanali");

		recyclerView = view.findViewById(R.id.paged_recycler_view);
		emptyView = view.findViewById(R.id.empty);
		refreshButton = view.findViewById(R.id.refresh);

		recyclerView.setHasFixedSize(false);
		layoutManager = new LinearLayoutManager(getActivity());
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
				// findFirstVisibleItemPosition returns RecyclerView.NO_POSITION (-1) when no row
				// is visible, and that value is stored as it is.
				int pos = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
				RequestManager.getInstance(AppController.getContext());
				// The first visible position is stored for setUserVisibleHint to restore.
				RequestManager.setListPosition(pos);
			}

			@Override
			public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {}
		});

		emptyView.setVisibility(View.GONE);

		refreshButton.setVisibility(View.GONE);

		refreshButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The toast is shown before the reload starts, and the button stays disabled until
				// onListaLoaded re-enables it.
				Toast.makeText(getActivity(), getString(R.string.aggiornamento_programmi), Toast.LENGTH_SHORT).show();
				reloadPrograms();

				refreshButton.setEnabled(false);
			}
		});

		// Hide flags default to false when the preference has never been written.
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
		boolean hideSky = sharedPref.getBoolean("pref_key_hide_sky", false);
		boolean hideMSP = sharedPref.getBoolean("pref_key_hide_mediasetpremium", false);
		boolean hidePF = sharedPref.getBoolean("pref_key_hide_primafila", false);
		boolean hideRSI = sharedPref.getBoolean("pref_key_hide_rsi", false);

		guideManager = new ProgrammaListRestBiz(getActivity(), hideMSP, hideSky, hidePF, hideRSI);
		guideManager.setCallback(this);

		// The first load starts as soon as the view exists; its result arrives in onListaLoaded.
		this.reloadPrograms();

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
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

		// The hint can arrive before onCreateView, so both fields are checked; offset 0 puts the
		// stored row at the top edge.
		if (recyclerView != null && layoutManager != null) {
				try {
					((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(listPosition, 0);
				} catch (Exception ex) {
				}
		}
	}

}
