/*
 * Shows one day's schedule for a channel group in an EPG widget, with a banner ad below it. The
 * arguments set by newInstance are stored in onCreate and used in onCreateView to build the
 * EpgDataModel that feeds the widget. Tapping a programme saves its key in a field and starts a
 * ProgrammeGuideLoader for that channel and date. onLoaded then finds that key in the loader's
 * cached list and opens the detail screen at the matching index. Tapping a channel opens its own
 * schedule, and the banner follows the resume, pause and destroy callbacks.
 */
package app.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dalleren.guidatv.CanalePalinsestoActivity;
import com.dalleren.guidatv.R;
import com.dalleren.guidatv.biz.Analytics;
import com.dalleren.guidatv.biz.BannerAdController;
import com.dalleren.guidatv.biz.ProgrammeGuideLoader;
import com.dalleren.guidatv.entities.ListaProgrammiTV;
import com.dalleren.guidatv.entities.ProgrammaTV;
import com.dalleren.guidatv.epg.EPG;
import com.dalleren.guidatv.ui.programmadettaglio.ProgrammaDettaglioActivity2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

import config.AppConfig;
import epgapi.EpgClickListener;
import epgapi.EpgDataSource;
import epgmodel.Channel;
import epgmodel.Program;
import epg.model.EpgDataModel;

/**
 * Fragment che mostra i palinsesti in modalità Timeline.
 */
public class TimelineFragment extends Fragment implements ProgrammeGuideLoader.LoadCallback {
    /** Channel group shown by the timeline. */
	private String canaliGroup;
    /** Giorno mostrato. */
	private String giorno;
    /** Loader for the programmes of the selected channel. */
	private ProgrammeGuideLoader programmaLoader;

    /** EPG widget rendered by this fragment. */
	private EPG epg;

    /** Adapter feeding the EPG widget with channels, programmes and dates. */
	private EpgDataSource epgAdapter = null;

    /** Controller that manages the banner displayed in the fragment. */
	BannerAdController bannerAd;
    /** Key of the programme selected in the EPG. */
	private String keyProgramma;

    /** Creates the timeline view and wires EPG interaction callbacks. */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View  rootView = inflater.inflate(R.layout.fragment_timeline, container,
				false);
		// The light background is set only when night mode is off; in night mode the layout's own
		// background stays.
		boolean nightMode = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("pref_key_night_mode", AppConfig.nightModeDefault);

        epg=(EPG) rootView.findViewById(R.id.epg);
        if (!nightMode) {
            epg.setBackgroundColor(getResources().getColor(R.color.background_light));
        }

        epg.setEPGClickListener(new EpgClickListener() {

			@Override
			public void onProgramClick(int channelPosition, int programPosition, Program program) {
                // The date comes from the programme's start time in milliseconds, formatted in the
                // device's default time zone. A programme starting at 23:30 local time is
                // therefore loaded for that same local day.
                String dataProgramma = new SimpleDateFormat("yyyy-MM-dd").format(new Date(program.getStart()));
                int idCanale;

                // epgAdapter stays null until onCreateView has built it, so clicks before that are
                // ignored.
                if (epgAdapter != null) {
                    idCanale = epgAdapter.getChannel(channelPosition).getId();
                    // The key is kept in a field because onLoaded runs later and needs it for the
                    // search. A second tap before loading ends replaces both the key and the
                    // loader.
                    keyProgramma = program.getProgramKey();
                    if (AppConfig.debug)
                        Log.d("TimelineActivity", "keyProgramma: " + keyProgramma);

                    // A new loader is created on each tap, with this fragment as its callback.
                    programmaLoader = new ProgrammeGuideLoader (getActivity());
                    programmaLoader.setLoadListener(TimelineFragment.this);
                    programmaLoader.load(idCanale, dataProgramma);
                }
			}

			@Override
			public void onChannelClick(int channelPosition, Channel channel) {
				Intent intent = new Intent(getActivity(), CanalePalinsestoActivity.class);
				// CanalePalinsestoActivity reads the channel from the "idCanale" extra.
				intent.putExtra("idCanale", channel.getId());
				startActivity(intent);
			}

			@Override
			public void onEndReached() {
				epg.redraw(true);
			}

			
		});

        // giorno (yyyy-MM-dd) and canaliGroup come from the arguments read in onCreate, which
        // runs before onCreateView.
        epgAdapter = new EpgDataModel(getActivity(), epg, canaliGroup, giorno);

		Analytics.logMenu("timeline", "Timeline");
		
		bannerAd = new BannerAdController();
		bannerAd.loadBanner(getActivity(),  (LinearLayout) rootView.findViewById(R.id.adView), "timeline");
		return rootView;
	}

    /** Opens the selected programme in detail mode after its guide has loaded. */
	@Override
    public void onLoaded() {
        // Nothing happens when the loader reports an error; this uses the loader from the latest
        // tap.
        if (programmaLoader.getError() == null) {
            // The programmes are read from the loader's static cache, not from the loader
            // instance.
            ListaProgrammiTV listaProgrammi = ProgrammeGuideLoader.getCachedProgrammes();

            if (listaProgrammi != null) {
            	int i = 0;
            	int selectedItem = -1;
            	// Linear search where i tracks the position. If the key matches the third
            	// programme, selectedItem becomes 2; if nothing matches, it stays -1.
            	Iterator<ProgrammaTV> iter = listaProgrammi.iterator();
            	while (iter.hasNext()) {
            		ProgrammaTV programma = iter.next();
            	
            		if (programma.getKeyProgramma().equals(keyProgramma)) {
            			selectedItem = i;
            			break;
            		}
            		i = i + 1;
            	}

            	if (selectedItem != -1) {
                    // The detail activity gets the whole list plus the index, so it can open at
                    // the chosen programme.
                    ProgrammaDettaglioActivity2.Companion.start(getActivity(), selectedItem, "", listaProgrammi);
            	}
            	else 
            		Log.e("TimelineFragment", "Errore keyProgramma " + keyProgramma + " non trovato");
            }
        }
    }
    
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments, for example when the fragment is not created through newInstance,
		// both fields stay null and reach EpgDataModel as null.
		if (getArguments() != null) {
			canaliGroup = getArguments().getString("gruppoCanali");
			giorno = getArguments().getString("giorno");
	    	
		}
	}

    /** Returns a new timeline fragment configured for a channel group and a day. */
	public static TimelineFragment newInstance(String gruppoCanali, String giorno) {
		TimelineFragment fragment = new TimelineFragment();

		// Passa i parametri necessari al fragment attraverso un Bundle.
		Bundle args = new Bundle();
		// These keys must match the ones read in onCreate.
		args.putString("gruppoCanali", gruppoCanali);
		args.putString("giorno", giorno);
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
	
	@Override
	public void onResume() {
		super.onResume();
        // bannerAd is created only in onCreateView, so each banner call checks for null first.
        if (bannerAd != null)
            bannerAd.resume();
	}

	@Override
	public void onPause() {
        if (bannerAd != null)
            bannerAd.pause();
		super.onPause();
	}

	@Override
	public void onDestroy() {
        // The banner is released before the fragment itself is destroyed.
        if (bannerAd != null)
            bannerAd.destroy();
		super.onDestroy();
	}

}
