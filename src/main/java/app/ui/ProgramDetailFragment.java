/*
 * Shows program details in a ViewPager over a list of programs, opening at a chosen position, and
 * loads a banner ad. The list and position live in static fields, set either by newInstance or
 * from the arguments read in onCreate. onActivityCreated builds the pager and sets the action
 * bar's channel icon and day subtitle, and a page listener keeps both in step as the user swipes.
 * The ad controller follows the fragment's resume, pause and destroy calls.
 */
package app.ui;

import android.app.Fragment;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.dalleren.guidatv.R;
import com.dalleren.guidatv.biz.BannerAdController;
import com.dalleren.guidatv.biz.ChannelRepository;
import com.dalleren.guidatv.biz.DateUtils;
import com.dalleren.guidatv.biz.ImageCache;
import com.dalleren.guidatv.biz.Util;
import com.dalleren.guidatv.entities.ListaProgrammiTV;
import com.dalleren.guidatv.entities.ProgrammaTV;

import config.AppConfig;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class ProgramDetailFragment extends Fragment {

    /**
     * Created in onCreate and driven by onResume, onPause and onDestroy, so the banner follows the
     * fragment's lifecycle.
     */
    BannerAdController adManager;
    ViewPager viewPager;
    ProgrammaPagerAdapter pagerAdapter;
    /**
     * Static, so this position and programList are shared by every instance and outlive any one
     * fragment; whichever of newInstance or onCreate wrote last wins.
     */
    private static int position;

    private String title;
    private String description;
    /**
     * Raw list; each element is cast to ProgrammaTV where it is read.
     */
    private static ArrayList programList;
    private Uri detailUri;

    /**
     * Stores the list and position only in the static fields and sets no arguments, so for
     * fragments made this way onCreate's argument branch is skipped.
     */
    public static ProgramDetailFragment newInstance(ListaProgrammiTV programList, int position) {
        ProgramDetailFragment fragment = new ProgramDetailFragment();
        ProgramDetailFragment.programList = programList;
        ProgramDetailFragment.position  = position;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adManager = new BannerAdController();

        // When arguments exist they override the statics. The "listaProgrammi" parcelable is cast
        // to a raw ArrayList, and the item at "position" (position 2 gives the third program)
        // supplies the channel, title and description.
        if (getArguments() != null) {
            position = getArguments().getInt("position");
            programList = (ArrayList)getArguments().getParcelable("listaProgrammi");
            ProgrammaTV current;
            current = (ProgrammaTV)programList.get(position);
            // The channel is looked up by the program's channel id; its name feeds both the URI
            // slug and the title.
            String nomeCanale = ChannelRepository.getInstance(getActivity()).getChannel(current.getIdCanale()).getName();
            // Path is channel slug, program slug, then program key, so a channel slugging to a, a
            // program to b, and key k give /programma/a/b/k.
            detailUri = Uri.parse("http://tvlistings.example/programma/"+ Util.toSlug(nomeCanale) + "/" + Util.toSlug(current.getNome()) + "/" + current.getKeyProgramma());
            title = current.getNome()+" - "+nomeCanale;
            description = current.getDescrizione();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
       View root = inflater.inflate(R.layout.fragment_detail, container, false);
       // Returned as inflated; its views are looked up later in onActivityCreated through getView.
       return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With no list from newInstance or the arguments, the fragment keeps the bare layout with
        // no ad, pager or action bar changes.
        if (programList == null)
            return;
        // The banner goes into the layout's ad view, tagged with the placement name
        // "programmadettaglio".
        adManager.loadBanner(getActivity(), getView().findViewById(R.id.adViewProgramDetail),"programmadettaglio");

        // The adapter receives the whole list and the start position. setCurrentItem then opens
        // that page, so position 4 shows the fifth program.
        pagerAdapter = new ProgrammaPagerAdapter(getChildFragmentManager(), programList, position, getActivity());
        viewPager = getView().findViewById(R.id.view_pager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(position);

        // Requires the host to be an AppCompatActivity; otherwise this cast throws
        // ClassCastException.
        ActionBar helperActionbar = ((AppCompatActivity)getActivity()).getSupportActionBar();
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Night mode comes from default shared preferences, falling back to
        // AppConfig.nightModeDefault, and is passed to ImageCache.
        boolean nightModeOn = sharedPref.getBoolean("pref_key_night_mode", AppConfig.nightModeDefault);
        ImageCache cache = new ImageCache(getActivity(), nightModeOn);
        // The current program's channel icon is scaled through ImageCache.scaleToDrawable with a
        // size argument of 50.
        helperActionbar.setIcon(ImageCache.scaleToDrawable(getActivity(), cache.getChannelIcon(((ProgrammaTV)programList.get(position)).getIdCanale()), 50));
        // Program dates are stored as "yyyy-MM-dd" strings and parsed with this pattern before
        // being turned into a day name.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        {
            try {
                // A date that fails to parse leaves the subtitle unchanged. The leading space is
                // prepended to the formatted day name.
                helperActionbar.setSubtitle(" "+ DateUtils.formatDayName(sdf.parse(((ProgrammaTV)programList.get(position)).getData())));
            } catch (ParseException e) {
            }
        }
            // setOnPageChangeListener replaces any earlier listener on this pager rather than
            // adding one.
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Preferences and the cache are re-read on every page change, so a changed
                // night-mode setting shows up on the next swipe.
                ActionBar helperActionbar = ((AppCompatActivity)getActivity()).getSupportActionBar();
                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
                boolean nightModeOn = sharedPref.getBoolean("pref_key_night_mode", AppConfig.nightModeDefault);
                ImageCache cache = new ImageCache(getActivity(), nightModeOn);
                // Any exception is swallowed, leaving the previous icon showing.
                try {
                    helperActionbar.setIcon(ImageCache.scaleToDrawable(getActivity(), cache.getChannelIcon(((ProgrammaTV) programList.get(i)).getIdCanale()), 50));
                } catch (Exception e) {
                }

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                // As with the icon, a failure here keeps the previous subtitle.
                try {
                    helperActionbar.setSubtitle(" "+ DateUtils.formatDayName(sdf.parse(((ProgrammaTV) programList.get(i)).getData())));
                } catch (Exception e) {
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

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
    public void onDestroy() {
        // Destroys the banner before the fragment's own teardown.
        if (adManager != null) {
            adManager.destroy();
        }

        super.onDestroy();
    }

    /**
     * Called when returning to the activity
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adManager != null) {
            // Resumes the banner only after super.onResume has run.
            adManager.resume();
        }

    }

    @Override
    public void onPause() {
        // Pauses the banner before super.onPause, the reverse order of onResume.
        if (adManager != null) {
            adManager.pause();
        }
        super.onPause();
    }

}
